/*
 * Single-method view contract taking an integer filter type and its value.
 */
package cn.ixteren.service.view;

public interface IFileterView {
    void updateFilter(int type, int value);
}
