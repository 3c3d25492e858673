/*
 * Share-song presenter used by the group K-song room, with no behavior of its own.
 */
package cn.ixteren.activity.ipresenter;

public class GroupKRoomPresenter extends ShareSongPresenter {
}
