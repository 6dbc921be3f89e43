package cn.dorlerio.icarbox;

import cn.dorlerio.icarbox.emchat.domain.FriendInvitation;
import cn.dorlerio.icarbox.emchat.domain.User;
import cn.dorlerio.icarbox.net.UserApi;

/**
 * Builds a NEW_INVITE record for an incoming invitation, stores it, and posts 0 to the activity's
 * handler.
 */
class GroupInviteTask implements Runnable {
    final ContactListener host;
    private final String username;
    private final String reason;

    GroupInviteTask(ContactListener host, String username, String reason) {
        this.host = host;
        this.username = username;
        this.reason = reason;
    }

    @Override
    public void run() {
        try {
            UserApi api = new UserApi(host.activity);
            User user = api.searchOneChatUser(username);
            String invite = null;
            String ownerid = null;
            String header = null;
            String nick = null;
            // The username "0510110" gets a fixed owner id, an empty group name and the "车队"
            // label. Any other user takes these values from the looked-up profile.
            if (!username.equals("0510110")) {
                ownerid = user.getUsername();
                header = user.getHeader();
                nick = user.getNick();
                invite = "新的好友";
            } else if (username.equals("0510110")) {
                ownerid = "0510110";
                header = "";
                // user is dereferenced in both branches, so a null lookup ends in the catch and
                // nothing is saved or posted.
                nick = user.getNick();
                invite = "车队";
            }
            FriendInvitation groupInvitationEntity = new FriendInvitation();
            groupInvitationEntity.setUsername(username);
            groupInvitationEntity.setStatus(FriendInvitation.FriendInvitationStatus.NEW_INVITE);
            groupInvitationEntity.setReason(reason);
            // The time is the local receive time in milliseconds.
            groupInvitationEntity.setTime(System.currentTimeMillis());
            groupInvitationEntity.setGroupHx(invite);
            groupInvitationEntity.setNick(nick);
            groupInvitationEntity.setOwnerid(ownerid);
            groupInvitationEntity.setGroupName(header);
            host.activity.chatDatabase.saveInvitation(groupInvitationEntity);
            host.activity.handler.sendEmptyMessage(0);
        } catch (Exception e) {

        }
    }
}
