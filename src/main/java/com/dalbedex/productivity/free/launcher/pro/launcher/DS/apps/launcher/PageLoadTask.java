/*
 * Loader task for the desktop pages. load builds one PageViewProvider per page, at least three,
 * and installs the page-request callback on the screen. onPostExecute then inflates the pager
 * layout, binds a PageAdapter over those providers, opens the adapter's start page and adds the
 * pager to the desktop view. Results pass through fields; the return value is null.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfilePrefs;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.LoaderTask;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.pager.PageAdapter;
import com.dalbedex.productivity.free.launcher.pro.launcher.R;
import com.dalbedex.productivity.lib.anim.ZoomOutPageTransformer;

import java.util.ArrayList;

final class PageLoadTask
  extends LoaderTask
{
  private ViewGroup pageView;
  private final int profile;
  /**
   * Keeps the pager view from being added to desktopView twice.
   */
  private boolean pageAdded = false;
  int currentPage = 0;
  /**
   * Filled by load and handed to the PageAdapter in onPostExecute, so load must run first.
   */
  ArrayList pageList;
  LauncherScreen screen;
  long startTime2 = 0L;
  
  PageLoadTask(LauncherScreen screen, ActivityHelper host, int profile)
  {
    super(host);
    this.screen = screen;
    this.profile = profile;
  }
  
  @Override
  public final Object load(ActivityHelper host)
  {
    pageList = new ArrayList();
    startTime2 = Utils.currentTimeSeconds();
    screen.pageRequestCallback = new PageRequestCallback(this);
    // The saved count is raised to at least 3: 2 saved pages give 3, and 5 give 5. Pages are
    // numbered from 1.
    int pageCounts = Math.max(new ProfilePrefs(host).getDesktopPageCount(profile), 3);
    for (int i = 1; i <= pageCounts; i++)
    {
      PageViewProvider pageItem = new PageViewProvider(this, i);
      pageList.add(pageItem);
    }
    return null;
  }
  
  @Override
  protected final void onPostExecute(Object result)
  {
    super.onPostExecute((Void)result);
    
    LayoutInflater inflater = screen.activity.getLayoutInflater();
    pageView = ((ViewGroup)inflater.inflate(R.layout.pg_viewpager_view, null));
    
    // Published on the screen so other code can reach the pager and adapter once loading is done.
    screen.viewPager = ((ViewPager)pageView.findViewById(R.id.pg_vp_vp_main));
    PageAdapter pageAdapter = new PageAdapter(screen.host, pageList);
    
    screen.viewPager.setAdapter(pageAdapter);
    screen.pageAdapter = pageAdapter;
    // The first page shown comes from the adapter's start page, not from currentPage.
    int autoSetCurrentPage = pageAdapter.getStartPage();
    screen.viewPager.setCurrentItem(autoSetCurrentPage);
    screen.viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
    screen.viewPager.setOnPageChangeListener(new PageChangeListener(this));
    if ((!pageAdded) && 
      (pageView != null))
    {
      pageAdded = true;
      screen.desktopView.addView(pageView);
    }
  }
}
