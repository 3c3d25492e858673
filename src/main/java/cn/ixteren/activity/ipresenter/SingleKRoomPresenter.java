/*
 * Empty class with no members.
 */
package cn.ixteren.activity.ipresenter;

public class SingleKRoomPresenter {
}
