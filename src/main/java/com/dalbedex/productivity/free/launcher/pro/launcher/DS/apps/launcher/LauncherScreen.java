/*
 * Builds and drives the launcher home screen. The constructor sets the layout, starts the widget
 * host, begins page loading, puts the fixed bar in the top or bottom slot per a preference, and
 * registers resume and menu callbacks. Desktop pages come from getWorkspace, which inflates each
 * page once and caches it. Widgets pass from pickWidget through handleActivityResult to
 * addWidgetFromIntent, which places and saves them. One flag keeps the desktop and the app grid
 * exclusive, and package-visible fields such as viewPager, pageAdapter and fixedBar are read and
 * set by helper classes.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ActionItem;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfilePrefs;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher.animation.AnimationHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher.update.UpdateService;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.BaseComponent;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.pager.PageAdapter;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback.ValueCallback;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop.CellSpan;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop.DSV_CellLayout;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop.DSV_Workspace;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop.DesktopController;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop.DesktopSlotStore;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop.widget.WidgetHost;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop.widget.WidgetHostView;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop.widget.WidgetPlacer;
import com.dalbedex.productivity.free.launcher.pro.launcher.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class LauncherScreen
  extends BaseComponent
{
  /**
   * Drop area swapped with the fixed bar by setDeleteZoneVisible; its listeners are attached in
   * setupDeleteZone.
   */
  private ViewGroup deleteZone;
  
  /**
   * Set by PageLoadTask.onPostExecute and null until then, which addWidgetFromIntent checks before
   * placing a widget.
   */
  ViewPager viewPager;
  PageAdapter pageAdapter;
  LinearLayout appsView;
  LinearLayout desktopView;
  /**
   * Assigned in PageLoadTask.load.
   */
  ValueCallback pageRequestCallback;
  boolean dropHandled = false;
  /**
   * Set through markAppGridLoaded; once true, resumeRefresh reloads the app list into appsView.
   */
  boolean appGridLoaded = false;
  /**
   * These three animations are loaded on the first setAppGridVisible call and reused after that.
   */
  private Animation scaleDownAnim;
  private Animation scaleOutAnim;
  private Animation scaleUpAnim;
  /**
   * Starts false, so the constructor's setAppGridVisible(false) counts as no change and plays no
   * animation.
   */
  private boolean appGridVisible = false;
  private AnimationHelper helper;
  ViewGroup fixedBar;
  private ImageView toggleButton;
  boolean showLabels = true;
  private AppWidgetManager appWidgetManager;
  WidgetHost appWidgetHost;
  /**
   * Page workspaces keyed by boxed position, so getWorkspace inflates a page once and only rebinds
   * it on later calls.
   */
  private HashMap workspaces = new HashMap();
  /**
   * Self reference passed where a LauncherScreen argument is expected, as in refreshFixedApp.
   */
  LauncherScreen screen = this;
  
  /**
   * The widget host starts listening before any page or widget is built. The layout is set before
   * any findViewById. setupFixedBar runs only after the fixed bar layout is inflated into its
   * slot, because it looks up R.id.fixed_bar inside it.
   */
  public LauncherScreen(ActivityHelper host)
  {
    super(host);
    
    appWidgetManager = AppWidgetManager.getInstance(context);
    appWidgetHost = new WidgetHost(context, 2048);
    appWidgetHost.startListening();
    host.addDestroyCallback(new StopListeningCallback(this));
    

    host.setLayout(R.layout.pg_launcher);
    View wrapper = activity.findViewById(R.id.wrapper);
    View rootView = activity.findViewById(R.id.launcher_full_view);
    // The layout flags let the content draw under the status bar and
    // under the navigation bar.
    rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    desktopView = ((LinearLayout)activity.findViewById(R.id.desktop));
    appsView = ((LinearLayout)activity.findViewById(R.id.apps_view));
    helper = new AnimationHelper(host, this);
    helper.initAnimations();
    // Page results attach to desktopView later in the task's onPostExecute, so viewPager and
    // pageAdapter stay null for now.
    int profile = ProfilePrefs.getCurrentProfile(context);
    PageLoadTask task = new PageLoadTask(this, host, profile);
    task.start();
    showLabels = ProfilePrefs.isShowLabel(context);
    host.addResumeCallback(new ProfileLabelCallback(this));
    // Snapshot of the profile handed to RestartListener below.
    int startOrientation = ProfilePrefs.getCurrentProfile(context);
    ProfilePrefs profilePrefs = new ProfilePrefs(host);
    // A value of 0 puts the fixed bar in the top container; any other value puts it in the bottom
    // one.
    int currentOrientation = profilePrefs.getHiveBar();
    LayoutInflater inflater = activity.getLayoutInflater();
    final ViewGroup hiveBar;
    if (currentOrientation == 0) {
      hiveBar = (ViewGroup)activity.findViewById(R.id.top);
    } else {
      hiveBar = (ViewGroup)activity.findViewById(R.id.bottom);
    }
    // Earlier content is cleared so the chosen slot holds a single fixed bar after the inflate.
    if (hiveBar.getChildCount() > 0) {
      hiveBar.removeAllViews();
    }
    // Inflated with no parent, so the layout_ attributes on the XML root are not applied.
    hiveBar.addView(inflater.inflate(R.layout.blk_fixed_bar, null));
    // On resume, restarts the activity if the hive bar preference has changed since this point.
    host.addResumeCallback(new RestartListener(this, profilePrefs, startOrientation, currentOrientation));
    setupFixedBar();
    setupDeleteZone();
    setAppGridVisible(false);
    int launchProfile = ProfilePrefs.getCurrentProfile(context);
    host.addOptionsMenuCallback(new MenuCreator(this));
    host.enableOptionsMenu();
    host.addOptionsItemCallback(new MenuItemSelectListener(this));
    // On resume, restarts the activity if the current profile differs from launchProfile.
    host.addResumeCallback(new LaunchRestartListener(this, launchProfile));
  
  
    UpdateService updateService = new UpdateService(host, this);
  }
  
  // Maps a fixed app to its slot type: 0 phone, 1 contacts, 2 messaging, 3 this launcher, -1 other
  static int getFixedAppType(LauncherScreen launcherScreen, String label, String packageName)
  {
    // Labels match case-insensitively, so "Phone" or "CALLS" both give 0, and a matching package
    // alone is also enough.
    if (label.equalsIgnoreCase("phone") || label.equalsIgnoreCase("calls")
        || packageName.equalsIgnoreCase("com.sec.android.app.dialertab")) {
      return 0;
    }
    if (label.equalsIgnoreCase("contacts") || label.equalsIgnoreCase("people")
        || packageName.equalsIgnoreCase("com.android.contacts")) {
      return 1;
    }
    if (label.equalsIgnoreCase("message") || label.equalsIgnoreCase("messaging")
        || packageName.equalsIgnoreCase("com.android.mms")) {
      return 2;
    }
    // This launcher's own package gives 3; anything unmatched gives -1.
    return packageName.equalsIgnoreCase(launcherScreen.context.getPackageName()) ? 3 : -1;
  }
  
  /**
   * Sends an explicit broadcast to the provider component, carrying the widget id under two keys
   * and API version 2. Both callers send it only after a widget is placed and its provider info is
   * non-null.
   */
  private void broadcastWidgetReady(int appWidgetId, ComponentName cn)
  {
    Intent intentBroadcast = new Intent("com.dalbedex.productivity.free.launcher.p.launcher.hpp.ACTION_READY").putExtra("com.dalbedex.productivity.free.launcher.p.launcher.hpp.EXTRA_APPWIDGET_ID", appWidgetId).putExtra("appWidgetId", appWidgetId).putExtra("com.dalbedex.productivity.free.launcher.p.launcher.hpp.EXTRA_API_VERSION", 2).setComponent(cn);
    context.sendBroadcast(intentBroadcast);
  }
  
  /**
   * Re-places the fixed-bar view for one slot. Slots are counted over children tagged "fixed_app"
   * in bar order, starting at 0, so slot 2 re-places the third tagged child through placeView with
   * no callback. A non-empty ViewGroup child is replaced by its first child before the tag test. A
   * slot past the last tagged child changes nothing.
   */
  static void refreshFixedApp(LauncherScreen launcherScreen, int slot)
  {
    if (launcherScreen.fixedBar.getChildCount() > 0)
    {
      int cc = launcherScreen.fixedBar.getChildCount();
      int index = -1;
      int currentProfile = ProfilePrefs.getCurrentProfile(launcherScreen.context);
      DesktopController desktopController = new DesktopController(launcherScreen.host);
      for (int i = 0; i < cc; i++)
      {
        View v = launcherScreen.fixedBar.getChildAt(i);
        if (((v instanceof ViewGroup)) && (((ViewGroup)v).getChildCount() > 0)) {
          v = ((ViewGroup)v).getChildAt(0);
        }
        if ((v.getTag() instanceof String))
        {
          String tag = (String)v.getTag();
          String str = "fixed bar child tags:" + tag;
          if (tag.equalsIgnoreCase("fixed_app"))
          {
            index++;
            if (index == slot)
            {
              String str2 = "refresh fav app:" + index;
              desktopController.placeView(launcherScreen.screen, currentProfile, index, v, null);
            }
          }
        }
      }
    }
  }
  
  /**
   * Always sets the flag to true; the loaded argument is not read.
   */
  static void markAppGridLoaded(LauncherScreen launcherScreen, boolean loaded)
  {
    launcherScreen.appGridLoaded = true;
  }
  
  /**
   * Finishes adding a widget whose id came back in the result intent. It builds the host view,
   * converts the provider's minimum size into a cell span, finds the first free position on the
   * current page, places the widget and records the slot. Any path that leaves the widget unplaced
   * releases the id: pager not loaded, no current page, an empty workspace, or no room.
   */
  private void addWidgetFromIntent(Intent data)
  {
    Bundle extras = data.getExtras();
    // -1 marks a missing id; deletion below skips it.
    int appWidgetId = extras.getInt("appWidgetId", -1);
    AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);
    

    boolean placed = false;
    WidgetHostView hostView = (WidgetHostView)appWidgetHost.createView(context, appWidgetId, appWidgetInfo);
    hostView.setAppWidget(appWidgetId, appWidgetInfo);
    // viewPager is null until PageLoadTask finishes; in that case nothing is placed and the id is
    // freed.
    if (viewPager != null)
    {
      View pageView = pageAdapter.getCurrentView();
      if (pageView != null)
      {
        DSV_Workspace workspace = (DSV_Workspace)pageView.findViewById(R.id.workspace);
        int pageNumber = workspace.getPageNumber();
        String str = "appWidgetInfo.minHeight:::" + appWidgetInfo.minHeight;
        str = "appWidgetInfo.minWidth:::" + appWidgetInfo.minWidth;
        // The span is computed from the provider's minimum width and height against this
        // workspace's cell width and height.
        CellSpan itemInfo = new CellSpan(pageNumber, 0);
        itemInfo.setGaps(appWidgetInfo.minWidth, appWidgetInfo.minHeight);
        itemInfo.computeCellSpan(workspace.getCellWidth(), workspace.getCellHeight());
        str = "itemInfo:::" + itemInfo.cellSpanX + "," + itemInfo.cellSpanY;
        // A workspace with no children has no cells to place into, so the widget is not placed.
        if (workspace.getChildCount() > 0)
        {
          WidgetPlacer placer = new WidgetPlacer(host);
          // A negative position means no free area fits the span, which shows the no-room message.
          int position = placer.findFirstSlot(workspace, itemInfo);
          if (position >= 0)
          {
            int currentProfile = ProfilePrefs.getCurrentProfile(context);
            DesktopSlotStore store = new DesktopSlotStore(host);
            // The slot is saved only once the widget is placed, as its id is deleted otherwise.
            placed = placer.addWidget(this, workspace, appWidgetInfo, hostView, position);
            if (placed)
            {
              store.saveWidgetOnPage(currentProfile, pageNumber, position, appWidgetId, appWidgetInfo.label, appWidgetInfo.provider.getClassName(), appWidgetInfo.provider.getPackageName(), null);
            }
          }
          else
          {
            toolkit.showMessage("No room on this Home screen");
          }
        }
      }
    }
    // The provider is notified only for a placed widget with known info; otherwise any real id is
    // released.
    if (placed)
    {
      if (appWidgetInfo != null) {
        broadcastWidgetReady(appWidgetId, appWidgetInfo.provider);
      }
    }
    else if (appWidgetId != -1) {
      appWidgetHost.deleteAppWidgetId(appWidgetId);
    }
  }
  
  /**
   * Wires the toggle button and the bar's drag listener. It then asks DesktopController to fill
   * each child tagged "fixed_app", numbering slots from 0 in child order. One shared placeList is
   * passed to every FavAppFillCallback.
   */
  private void setupFixedBar()
  {
    fixedBar = ((ViewGroup)activity.findViewById(R.id.fixed_bar));
    
    toggleButton = ((ImageView)fixedBar.findViewById(R.id.toggle_app_view));
    toggleButton.setOnClickListener(new ToggleClickListener(this));
    fixedBar.setOnDragListener(new FixedBarDragListener(this));
    if (fixedBar.getChildCount() > 0)
    {
      int cc = fixedBar.getChildCount();
      ArrayList placeList = new ArrayList();
      int slot = -1;
      int currentProfile = ProfilePrefs.getCurrentProfile(context);
      DesktopController desktopController = new DesktopController(host);
      for (int i = 0; i < cc; i++)
      {
        View v = fixedBar.getChildAt(i);
        // The same unwrapping as in refreshFixedApp, so both methods number the slots the same
        // way.
        if (((v instanceof ViewGroup)) && (((ViewGroup)v).getChildCount() > 0)) {
          v = ((ViewGroup)v).getChildAt(0);
        }
        if ((v.getTag() instanceof String))
        {
          String tag = (String)v.getTag();
          String str = "fixed bar child tags:" + tag;
          if (tag.equalsIgnoreCase("fixed_app"))
          {
            slot++;
            String str2 = "Place fav app:" + slot;
            desktopController.placeView(this, currentProfile, slot, v, new FavAppFillCallback(this, desktopController, currentProfile, placeList));
          }
        }
      }
    }
  }
  
  /**
   * Attaches the delete handler to the delete box, then a FavShortcutDropHandler for each child
   * tagged "app_region", numbered from 0 in child order. Children are not unwrapped here, so the
   * tag must be on the direct child. The handler goes on that child or a descendant with id
   * app_region, and a tagged child without one still uses up a slot number.
   */
  private void setupDeleteZone()
  {
    deleteZone = ((LinearLayout)activity.findViewById(R.id.delete_zone));
    

    ViewGroup deleteBox = (ViewGroup)deleteZone.findViewById(R.id.delete_box);
    deleteBox.setOnDragListener(new DesktopDeleteHandler(this, deleteBox));
    if (deleteZone.getChildCount() > 0)
    {
      int cc = deleteZone.getChildCount();
      int slot = -1;
      for (int i = 0; i < cc; i++)
      {
        View v = deleteZone.getChildAt(i);
        if ((v.getTag() instanceof String))
        {
          String tag = (String)v.getTag();
          String str = "delete zone child tags:" + tag;
          if (tag.equalsIgnoreCase("app_region"))
          {
            slot++;
            String str2 = "Place listner for fav app:" + slot;
            View region = v.findViewById(R.id.app_region);
            if (region != null) {
              region.setOnDragListener(new FavShortcutDropHandler(this, slot));
            }
          }
        }
      }
    }
  }
  
  /**
   * Returns the workspace for a page position. A new page gets a square grid of (4 - profile)
   * cells per side: profile 1 gives 3 x 3 = 9 cells, each with a DesktopDropHandler. A cached page
   * has its cells renumbered and given new WorkspaceDropHandler listeners bound to the latest
   * pageCallback. Both paths then have DesktopController.layoutCells fill the cells for the
   * current profile.
   */
  public final ViewGroup getWorkspace(int position, ValueCallback pageCallback)
  {
    ViewGroup workspaceParent = (ViewGroup)workspaces.get(position);
    if (workspaceParent == null)
    {
      int profile = ProfilePrefs.getCurrentProfile(context);
      LayoutInflater inflater = activity.getLayoutInflater();
      final DSV_Workspace workspace = (DSV_Workspace)inflater.inflate(R.layout.blk_workspace, null);
      int cellCount = 4 - profile;
      workspace.setGrid(position, cellCount, cellCount);
      int cc = cellCount * cellCount;
      DesktopController controller = new DesktopController(host);
      ArrayList cells = new ArrayList();
      for (int i = 0; i < cc; i++)
      {
        final DSV_CellLayout cell = (DSV_CellLayout)inflater.inflate(R.layout.blk_cell_layout_view, null);
        cell.setCell(position, i);
        // setOnDragListener exists only from API 11, so older versions get cells with no drop
        // listener.
        if (Utils.hasHoneycomb()) {
          cell.setOnDragListener(new DesktopDropHandler(this, cell, position, workspace, profile, pageCallback));
        }
        workspace.addView(cell);
        cells.add(cell);
      }
      workspace.setLongClickable(true);
      workspace.setOnLongClickListener(new OptionsMenuLongClickListener(this));
      // A profile of 4 gives a grid of size 0 and no cells, so layoutCells is skipped.
      if (cells.size() > 0)
      {
        DSV_CellLayout[] arrCells = (DSV_CellLayout[])cells.toArray(new DSV_CellLayout[cells.size()]);
        controller.layoutCells(this, profile, position, arrCells);
      }
      workspaces.put(position, workspace);
      workspaceParent = workspace;
    }
    else if ((workspaceParent instanceof DSV_Workspace))
    {
      DSV_Workspace workspace = (DSV_Workspace)workspaceParent;
      if (workspace != null)
      {
        int profile = ProfilePrefs.getCurrentProfile(context);
        DesktopController controller = new DesktopController(host);
        ArrayList cells = new ArrayList();
        // Children that are not DSV_CellLayout are skipped but still advance i, so cell indices
        // follow child positions.
        for (int i = 0; i < workspace.getChildCount(); i++) {
          if ((workspace.getChildAt(i) instanceof DSV_CellLayout))
          {
            DSV_CellLayout cell = (DSV_CellLayout)workspace.getChildAt(i);
            cell.setCell(position, i);
            if (Utils.hasHoneycomb()) {
              cell.setOnDragListener(new WorkspaceDropHandler(this, cell, position, workspace, profile, pageCallback));
            }
            cells.add(cell);
          }
        }
        if (cells.size() > 0)
        {
          DSV_CellLayout[] arrCells = (DSV_CellLayout[])cells.toArray(new DSV_CellLayout[cells.size()]);
          controller.layoutCells(this, profile, position, arrCells);
        }
      }
    }
    return workspaceParent;
  }
  
  /**
   * Continues the widget flow that pickWidget starts. Request 9 is the picker result and request 5
   * the configure result. A picked widget whose provider declares a configure activity goes there
   * first and comes back as request 5; otherwise it is added at once.
   */
  public final void handleActivityResult(int requestCode, int resultCode, Intent data)
  {
    String str = "onActivityResult:::" + requestCode;
    // A cancelled pick or configure frees the
    // allocated widget id.
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == 9)
      {
        Bundle extras = data.getExtras();
        int appWidgetId = extras.getInt("appWidgetId", -1);
        AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);
        if (appWidgetInfo.configure != null)
        {
          Intent intent = new Intent("android.appwidget.action.APPWIDGET_CONFIGURE");
          intent.setComponent(appWidgetInfo.configure);
          intent.putExtra("appWidgetId", appWidgetId);
          activity.startActivityForResult(intent, 5);
        }
        else
        {
          addWidgetFromIntent(data);
        }
      }
      else if (requestCode == 5)
      {
        addWidgetFromIntent(data);
      }
    }
    else if ((resultCode == Activity.RESULT_CANCELED) && 
      (data != null))
    {
      int appWidgetId = data.getIntExtra("appWidgetId", -1);
      if (appWidgetId != -1) {
        appWidgetHost.deleteAppWidgetId(appWidgetId);
      }
    }
  }
  
  /**
   * Launches from the attached activity when there is one, else from the plain context. The flag
   * is added to the caller's own intent object. A missing or forbidden target shows the same
   * message instead of throwing.
   */
  public final void startActivitySafely(Intent intent)
  {
    // FLAG_ACTIVITY_NEW_TASK is needed when starting from a non-Activity
    // context in the fallback branch.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try
    {
      if (host.getActivity() != null) {
        host.getActivity().startActivity(intent);
      } else {
        host.getContext().startActivity(intent);
      }
    }
    catch (ActivityNotFoundException e)
    {
      toolkit.showMessage("Activity not found");
    }
    catch (SecurityException e)
    {
      toolkit.showMessage("Activity not found");
      String msgError = "Launcher does not have the permission to launch " + intent + ". Make sure to create a MAIN intent-filter for the corresponding activity or use the exported attribute for this activity.";
    }
  }
  
  /**
   * Each call starts a new AppLoadTask for the current profile that fills the given container.
   */
  public final void loadAppsInto(ViewGroup appsContainer)
  {
    int profile = ProfilePrefs.getCurrentProfile(context);
    AppLoadTask task = new AppLoadTask(this, host, appsContainer, profile);
    task.start();
  }
  
  /**
   * Shows either the app grid or the desktop, and animates only when the state actually flips; the
   * XOR is true only when the new value differs. From false to true, the desktop plays scale_out
   * and the grid plays scale_down; from true to false it is the reverse. While the grid is up, the
   * toggle button gets a translucent dark background and the home icon.
   */
  public final void setAppGridVisible(boolean visible)
  {
    boolean visibilityChanged = appGridVisible ^ visible;
    appGridVisible = visible;
    if (scaleDownAnim == null) {
      scaleDownAnim = AnimationUtils.loadAnimation(context, R.anim.scale_down);
    }
    if (scaleOutAnim == null) {
      scaleOutAnim = AnimationUtils.loadAnimation(context, R.anim.scale_out);
    }
    if (scaleUpAnim == null) {
      scaleUpAnim = AnimationUtils.loadAnimation(context, R.anim.scale_up);
    }
    if (desktopView != null)
    {
      // The desktop and app grid are always shown
      // exclusively.
      desktopView.setVisibility(appGridVisible ? View.GONE : View.VISIBLE);
      if (visibilityChanged) {
        desktopView.startAnimation(appGridVisible ? scaleOutAnim : scaleDownAnim);
      }
    }
    if (appsView != null)
    {
      appsView.setVisibility(appGridVisible ? View.VISIBLE : View.GONE);
      if (visibilityChanged) {
        appsView.startAnimation(appGridVisible ? scaleDownAnim : scaleOutAnim);
      }
    }
    if (visibilityChanged)
    {
      boolean toggle = appGridVisible;
      String str = "OnAppGridViewToggled:::" + toggle;
      if (toggleButton != null)
      {
        toggleButton.setBackgroundColor(toggle ? Color.parseColor("#60000000") : Color.TRANSPARENT);
        toggleButton.setImageResource(toggle ? R.drawable.ic_launcher_profile_home : R.drawable.ic_launcher_profile_apps);
      }
    }
  }
  
  public final boolean isAppGridVisible()
  {
    return appGridVisible;
  }
  
  /**
   * Places an already bound widget id at a given position and notifies its provider on success.
   * Unlike addWidgetFromIntent, it neither saves the slot nor frees the id when placement fails.
   */
  public final boolean placeWidget(DSV_Workspace workspace, int appWidgetId, int targetPosition)
  {
    AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);
    WidgetHostView hostView = (WidgetHostView)appWidgetHost.createView(context, appWidgetId, appWidgetInfo);
    hostView.setAppWidget(appWidgetId, appWidgetInfo);
    WidgetPlacer placer = new WidgetPlacer(host);
    boolean placed = placer.addWidget(this, workspace, appWidgetInfo, hostView, targetPosition);
    if (placed)
    {
      Utils.logDebug("widget", "widget placed on Workspace");
      if (appWidgetInfo != null) {
        broadcastWidgetReady(appWidgetId, appWidgetInfo.provider);
      }
    }
    return placed;
  }
  
  /**
   * Stores the item on the source view under listitem_object, then starts a system drag with an
   * empty plain-text clip and that view as local state. The app grid is hidden right after so the
   * desktop shows during the drag. Returns false in every case.
   */
  public final boolean startDragItem(AppTag appTag, ActionItem item)
  {
    boolean startImage = false;
    View sourceView = appTag.root;
    sourceView.setTag(R.id.listitem_object, item);
    ClipData data = ClipData.newPlainText("", "");
    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(sourceView);
    sourceView.startDrag(data, shadowBuilder, sourceView, 0);
    setAppGridVisible(false);
    return startImage;
  }
  
  /**
   * Refreshes the pages once the adapter exists and reloads the app list once the grid has been
   * loaded. Before PageLoadTask finishes, only the second step can run.
   */
  public final void resumeRefresh()
  {
    if (pageAdapter != null) {
      pageAdapter.refresh();
    }
    if ((appGridLoaded) && 
      (appsView != null)) {
      loadAppsInto(appsView);
    }
  }
  
  /**
   * Swaps the fixed bar and the delete zone: showing one hides the other.
   */
  public final void setDeleteZoneVisible(boolean visible)
  {
    // == binds tighter than ^, so this is (zone currently visible) XOR visible. Repeated calls
    // with the same value only reset visibility and replay no animation.
    boolean visibilityChanged = deleteZone.getVisibility() == View.VISIBLE ^ visible;
    if (visible)
    {
      deleteZone.setVisibility(View.VISIBLE);
      if (visibilityChanged) {
        deleteZone.startAnimation(helper.getShowSet());
      }
      if (visibilityChanged) {
        fixedBar.startAnimation(helper.getHideSet());
      }
      fixedBar.setVisibility(View.GONE);
    }
    else
    {
      if (visibilityChanged) {
        deleteZone.startAnimation(helper.getHideSet());
      }
      deleteZone.setVisibility(View.GONE);
      fixedBar.setVisibility(View.VISIBLE);
      if (visibilityChanged) {
        fixedBar.startAnimation(helper.getShowSet());
      }
    }
  }
  
  /**
   * Allocates a widget id and opens the system widget picker with request code 9; the empty
   * customInfo and customExtras lists add no extra entries. The id comes back through
   * handleActivityResult, which either continues the flow or frees the id.
   */
  final void pickWidget()
  {
    int appWidgetId = appWidgetHost.allocateAppWidgetId();
    Intent pickIntent = new Intent("android.appwidget.action.APPWIDGET_PICK");
    pickIntent.putExtra("appWidgetId", appWidgetId);
    
    ArrayList customInfo = new ArrayList();
    pickIntent.putParcelableArrayListExtra("customInfo", customInfo);
    
    ArrayList customExtras = new ArrayList();
    pickIntent.putParcelableArrayListExtra("customExtras", customExtras);
    
    activity.startActivityForResult(pickIntent, 9);
  }
}
