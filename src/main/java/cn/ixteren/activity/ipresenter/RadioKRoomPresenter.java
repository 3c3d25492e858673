/*
 * Share-song presenter used by the radio room, with no behavior of its own.
 */
package cn.ixteren.activity.ipresenter;

public class RadioKRoomPresenter extends ShareSongPresenter {
}
