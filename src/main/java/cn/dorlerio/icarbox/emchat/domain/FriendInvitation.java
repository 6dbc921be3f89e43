package cn.dorlerio.icarbox.emchat.domain;

/**
 * Friend request record. status stays null until set. id is the row id that updateInviteMessage
 * expects; type is a plain int whose meaning comes from callers. time is a long, and no unit is
 * fixed here.
 */
public class FriendInvitation {
    private String username;
    private String reason;
    private InviteStatus status;
    private String message;
    private int id;
    private long time;
    private int type;


    public String getUsername() {
        return username;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setStatus(InviteStatus status) {
        this.status = status;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getReason() {
        return reason;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getType() {
        return type;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTime() {
        return time;
    }

    public String getMessage() {
        return message;
    }

    public InviteStatus getStatus() {
        return status;
    }


    public int getId() {
        return id;
    }
}
