/*
 * Builds the four page fragments, hands them to a ViewPager through FragmentAdapter and links a
 * TabLayout to the pager. The tab titles then come from TITLES by position.
 */
package com.cucumber.video;

import androidx.viewpager.widget.ViewPager;

import com.cucumber.video.adapter.FragmentAdapter;
import com.cucumber.video.base.BaseActivity;
import com.cucumber.video.base.BaseFragment;
import com.cucumber.video.mine.MineFragment;
import com.cucumber.video.ui.EditFragment;
import com.cucumber.video.ui.Page1Fragment;
import com.cucumber.video.ui.Page2Fragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import xin.cucumber.video.R;

/**
 * The main screen: the four pages in a pager, with a tab for each.
 */
public class MainActivity extends BaseActivity {

    /**
     * Titles by position, matching the order in which initView adds the fragments; the loop below
     * reads TITLES.length tabs, so this array must not be longer than the fragment list.
     */
    private static final String[] TITLES = {"编辑", "文章", "工具", "我的"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new EditFragment());
        fragments.add(new Page1Fragment());
        fragments.add(new Page2Fragment());
        fragments.add(new MineFragment());

        ViewPager viewPager = findViewById(R.id.viewPager);
        // A limit equal to the page count keeps all four pages alive while switching tabs, so none
        // is destroyed and rebuilt.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager creates the tabs from the adapter, so this loop must run after it;
        // the text set here replaces any title the adapter supplies.
        for (int i = 0; i < TITLES.length; i++) {
            tabLayout.getTabAt(i).setText(TITLES[i]);
        }
    }
}
