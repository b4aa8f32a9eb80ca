/*
 * Checks that LazyFragment runs loadData only once the fragment is attached and marked
 * user-visible, and not again when visibility toggles.
 */
package com.welnoria.caifair.support.base.fragment;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LazyFragmentTest {

    /**
     * Counts loadData calls and supplies a platform layout so that no app resources are needed.
     */
    public static class CountingFragment extends LazyFragment {
        int loads;

        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void loadData() {
            loads++;
        }

        @Override
        public void initViews() {
        }
    }

    @Test
    public void loadsOnceWhenCreatedAndVisible() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CountingFragment fragment = new CountingFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Attaching the fragment alone does not load, because no visible hint has been given yet.
        assertEquals(0, fragment.loads);
        fragment.setUserVisibleHint(true);
        fragment.setUserVisibleHint(false);
        // A second true hint after a false one does not reload, so the count stays at 1.
        fragment.setUserVisibleHint(true);
        assertEquals(1, fragment.loads);
    }
}
