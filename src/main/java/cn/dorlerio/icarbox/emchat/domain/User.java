/*
 * Chat contact that extends the SDK contact type with a header letter for grouping lists, plus a
 * status, a type and a remark. Identity for equals and hashCode is the username alone.
 */
package cn.dorlerio.icarbox.emchat.domain;

import android.text.TextUtils;

import com.easemob.chat.EMContact;
import com.easemob.util.HanziToPinyin;

import java.util.ArrayList;

public class User extends EMContact {
    private String header;
    private int status;
    private int type;
    private String remark;

    public String getRemark() {
        return remark;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getType() {
        return type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getHeader() {
        return header;
    }

    /**
     * Picks the text to index from the remark, else the nick, else the username. Two fixed
     * usernames get an empty header, and a leading digit gives '#'. Otherwise the pinyin of the
     * first character is uppercased. Any exception, such as a null username or empty text, is
     * printed and leaves the header as it was.
     */
    public void computeHeader() {
        try {
            String letter;
            if (!TextUtils.isEmpty(remark)) {
                letter = remark;
            } else if (!TextUtils.isEmpty(this.nick)) {
                letter = this.nick;
            } else {
                letter = username;
            }

            if (username.equals("item_new_friends")) {
                header = "";
            } else if (username.equals("0510110")) {
                header = "";
            } else if (Character.isDigit(letter.charAt(0))) {
                header = "#";
            } else {
                ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(letter.substring(0, 1));
                HanziToPinyin.Token token = tokens.get(0);
                header = token.target.substring(0, 1).toUpperCase();
                // This local char shadows the field, so the fallback must write this.header.
                // Example: a target of 'zhang' gives 'Z' and passes; a target starting with '_'
                // becomes '#'.
                char header = getHeader().toLowerCase().charAt(0);
                if (header < 'a' || header > 'z') {
                    this.header = "#";
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public int getStatus() {
        return status;
    }

    /**
     * Users with the same username are equal whatever their nick or remark; hashCode below must
     * stay consistent with this.
     */
    @Override
    public boolean equals(Object o) {
        return o != null && o instanceof User &&
                this.getUsername().equals(((User) o).getUsername());
    }

    @Override
    public int hashCode() {
        return this.getUsername().hashCode() * 17;
    }


    @Override
    public String toString() {
        // Falls back to the username when no nick is set.
        return this.nick == null ? this.username : this.nick;
    }
}
