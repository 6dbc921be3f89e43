package cn.dorlerio.icarbox;

import cn.dorlerio.icarbox.emchat.domain.FriendInvitation;
import cn.dorlerio.icarbox.emchat.domain.User;
import cn.dorlerio.icarbox.net.UserApi;

/**
 * Stores a FRIEND_ADD record for a contact who agreed, then posts 0 to the activity's handler.
 */
class AgreeNotifyTask implements Runnable {
    final ContactListener host;
    private final String username;

    AgreeNotifyTask(ContactListener host, String username) {
        this.host = host;
        this.username = username;
    }

    @Override
    public void run() {
        try {
            UserApi api = new UserApi(host.activity);
            User user = api.searchOneChatUser(username);
            String notify = null;
            String ownerid = null;
            String header = null;
            String nick = null;
            // Same split as GroupInviteTask, but here "0510110" gets "item_groups" as its group
            // name.
            if (!username.equals("0510110")) {
                ownerid = user.getUsername();
                header = user.getHeader();
                nick = user.getNick();
                notify = "新的好友";
            } else if (username.equals("0510110")) {
                ownerid = "0510110";
                header = "item_groups";
                nick = user.getNick();
                notify = "车队";
            }
            FriendInvitation notification = new FriendInvitation();
            notification.setUsername(username);
            notification.setStatus(FriendInvitation.FriendInvitationStatus.FRIEND_ADD);
            notification.setTime(System.currentTimeMillis());
            notification.setGroupHx(notify);
            notification.setNick(nick);
            notification.setOwnerid(ownerid);
            notification.setGroupName(header);
            // Any failure, including a null lookup, skips both the save and the post.
            host.activity.chatDatabase.saveInvitation(notification);
            host.activity.handler.sendEmptyMessage(0);
        } catch (Exception e) {

        }
    }
}
