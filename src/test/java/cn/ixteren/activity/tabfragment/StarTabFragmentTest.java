/*
 * Tests the star tab of the main activity. The tab has a grid of skill types and hot and new skill
 * lists inside one refresh layout. The tests check which activity each item opens, with which
 * extras, and how load-more and refresh page the lists. setUp opens the tab and waits until type 7
 * and hot item 9 are laid out, so the 8 types and the first page of 10 hot skills have arrived.
 */
package cn.ixteren.activity.tabfragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.ixteren.R;
import cn.ixteren.TestUtil;
import cn.ixteren.activity.YYSMainTabActivity;
import cn.ixteren.activity.YYSOrderMachineActivity;
import cn.ixteren.activity.YYSSkillActivity;
import cn.ixteren.activity.YYSSkillClassListActivity;
import cn.ixteren.activity.YYSTalentClassListActivity;
import cn.ixteren.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StarTabFragmentTest {

    private YYSMainTabActivity activity;
    private RecyclerView types;
    private RecyclerView hot;
    private RecyclerView fresh;
    private TwinklingRefreshLayout refresh;

    @Before
    public void setUp() {
        TestUtil.startBackend();
        activity = Robolectric.buildActivity(YYSMainTabActivity.class).setup().get();
        activity.findViewById(R.id.tv_tab_star).performClick();
        types = activity.findViewById(R.id.mSkillRecyclerView);
        hot = activity.findViewById(R.id.mHotRecyclerView);
        fresh = activity.findViewById(R.id.mNewRecyclerView);
        // The refresh layout is found three levels above the types list, so a change to that
        // nesting breaks this lookup.
        refresh = (TwinklingRefreshLayout) ((android.view.View) types.getParent().getParent()).getParent();
        shown(types, 7);
        shown(hot, 9);
    }

    /** Waits until the list has laid out the item at the position, and returns its view. */
    private static android.view.View shown(RecyclerView list, int position) {
        TestUtil.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Peeking waits for a queued intent without removing it. get then pops it, so the next call
     * sees only later intents.
     */
    private Intent nextStarted() {
        TestUtil.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTypesAndHotSkillsAndOpensThem() {
        assertEquals(8, types.getAdapter().getItemCount());
        // The first type opens the talent list with type id 1 and its name. The eighth type opens
        // the skill class list instead.
        shown(types, 0).performClick();
        Intent talent = nextStarted();
        assertEquals(YYSTalentClassListActivity.class.getName(), talent.getComponent().getClassName());
        assertEquals(1L, talent.getLongExtra("tag_skill_type_id", 0));
        assertEquals("唱歌", talent.getStringExtra("tag_skill_type_name"));
        shown(types, 7).performClick();
        assertEquals(YYSSkillClassListActivity.class.getName(), nextStarted().getComponent().getClassName());
        // the most ordered skill comes first
        shown(hot, 0).performClick();
        Intent skill = nextStarted();
        assertEquals(YYSSkillActivity.class.getName(), skill.getComponent().getClassName());
        // The skill id and user id arrive as strings, not numbers.
        assertEquals("3005", skill.getStringExtra("skillId"));
        assertEquals("1003", skill.getStringExtra("ssId"));
        activity.findViewById(R.id.img_order_btn).performClick();
        assertEquals(YYSOrderMachineActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void loadMoreTakesAShortLastPageAndRefreshReplacesTheList() {
        // Load-more appends a short last page: 10 plus 2 gives 12 hot items.
        refresh.startLoadMore();
        shown(hot, 11);
        TestUtil.waitFor(() -> !refresh.isLoadingMore());
        assertEquals(12, hot.getAdapter().getItemCount());
        // Refresh reloads only the first page, so the list falls back to 10 and no holder exists
        // at position 10.
        refresh.startRefresh();
        TestUtil.waitFor(() -> !refresh.isRefreshing() && hot.getAdapter().getItemCount() == 10);
        assertNotNull(shown(hot, 9));
        assertNull(hot.findViewHolderForAdapterPosition(10));
    }

    @Test
    public void theNewTabLoadsOnFirstShow() {
        // The new tab is selected, and the user goes back to hot before its list answers.
        activity.findViewById(R.id.recommNew).performClick();
        // back on the hot tab before the new list answers: the answer still fills the new list
        activity.findViewById(R.id.recommHot).performClick();
        // The late answer still fills the new list with 10 items, and the hot list keeps its own
        // first item.
        TestUtil.waitFor(() -> fresh.getAdapter().getItemCount() == 10);
        TestUtil.waitFor(() -> true);
        assertEquals("配音5", ((TextView) shown(hot, 0).findViewById(R.id.tv_skill_name)).getText().toString());
        activity.findViewById(R.id.recommNew).performClick();
        assertTrue(activity.findViewById(R.id.recommNew).isSelected());
        TextView first = shown(fresh, 0).findViewById(R.id.tv_skill_name);
        // newest first: skill 11
        assertEquals("声优11", first.getText().toString());
        // Load-more while the new tab is shown pages only the new list, up to position 11. The hot
        // list stays at 10.
        refresh.startLoadMore();
        shown(fresh, 11);
        assertEquals(10, hot.getAdapter().getItemCount());
    }
}
