/*
 * Five states a friend invitation can be in, held by FriendInvitation.status.
 */
package cn.dorlerio.icarbox.emchat.domain;

public enum InviteStatus {
    BEINVITEED, BEREFUSED, BEAGREED, AGREED, REFUSED
}
