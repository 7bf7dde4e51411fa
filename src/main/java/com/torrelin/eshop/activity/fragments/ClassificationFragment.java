/*
 * Shows a shop's category screen: a horizontal strip of top-level category tabs above a ViewPager
 * with one page per category, each page holding a banner carousel and grids of second-level items,
 * plus a right-hand drawer of brands with a letter index. Data is fetched on background threads
 * through ClassificationAction, and each result is handed to CallBackHandler on the main looper as
 * a message code; only the handler builds views from it. onCreateView fetches the top-level list,
 * whose success message builds the tabs and blank pages and then calls loadViewPagerData. That
 * method fills the shared fields headPicBeanList, secondLevelList, productBrandList and counts,
 * and the handler then draws them into the current page. Swipes, tab clicks and a broadcast all
 * end in loadViewPagerData for the chosen category.
 */
package com.torrelin.eshop.activity.fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torrelin.eshop.R;
import com.torrelin.eshop.activity.SearchActivity;
import com.torrelin.eshop.activity.mobel.adapter.Pro_type_adapter;
import com.torrelin.eshop.activity.mobel.entity.FirstLevelBean;
import com.torrelin.eshop.activity.mobel.entity.HeadPicBean;
import com.torrelin.eshop.activity.mobel.entity.SecondLevelBean;
import com.torrelin.eshop.activity.mobel.entity.SecondLevelItem;
import com.torrelin.eshop.activity.mobel.entity.Type;
import com.torrelin.eshop.net.ClassificationAction;
import com.torrelin.eshop.pinnedheaderlistview.BladeView;
import com.torrelin.eshop.pinnedheaderlistview.MySectionIndexer;
import com.torrelin.eshop.pinnedheaderlistview.PinnedHeaderListView;
import com.torrelin.eshop.pinnedheaderlistview.ProductBrand;
import com.torrelin.eshop.pinnedheaderlistview.ProductBrandsAdapter;
import com.torrelin.eshop.util.LogUtil;
import com.torrelin.eshop.util.MyGridView;
import com.torrelin.eshop.util.ScreenUtils;
import com.torrelin.eshop.util.WeiboImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 首页--分类
 */
@SuppressLint("ServiceCast")
public class ClassificationFragment extends Fragment {

	public static final String TAG = "ClassificationFragment";
	public static final boolean isshowed = false;

	private View view;
	private long currTopCategoryid;// 表示当前点击的一级分类的id
	private String currTopCode;// 表示当前点击的一级分类的topCode
	private HorizontalScrollView scrollView;
	private ViewPager secondlevel_pager;
	/**
	 * One inflated fragment_pro_type page per top-level category, in the same order as
	 * firstLevelList; ViewPagerAdapter holds this same list object.
	 */
	private List<View> lists = new ArrayList<View>();
	private ViewPagerAdapter myAdapter;
	private ViewPager headerViewpager;
	private FrameLayout headerLayout;
	private LinearLayout pointLayout;
	/** 商品一级分类实体 */
	private List<FirstLevelBean>firstLevelList = new ArrayList<FirstLevelBean>();
	/**
	 * Reply for one category, read by key: "retObjA" gives banner pictures, "retObjB" gives
	 * second-level groups and "allBrand" gives the brand list.
	 */
	protected Map<String,Object>secondLevelMap = new HashMap<String,Object>();
	protected List<HeadPicBean> headPicBeanList = new ArrayList<HeadPicBean>();
	protected List<SecondLevelBean>secondLevelList = new ArrayList<SecondLevelBean>();
	
	/**
	 * These arrays are sized to firstLevelList in showTitleView, so index i always refers to tab
	 * i.
	 */
	private String[] firstLevelName;
	private TextView[] toolsTextViews;
	private ImageView[] textViewsLine;
	/**
	 * Number of brands per letter, indexed like sections; it is filled in loadViewPagerData and
	 * passed to MySectionIndexer.
	 */
	private int[] counts;
	private View[] views;
	private ImageView[] indicator_imgs;
	/** 右侧抽屉内容 **/
	private PinnedHeaderListView listview_brand;
	private DrawerLayout mDrawerLayout;
	private RelativeLayout right_drawer;
	private ProductBrandsAdapter mAdapter;
	protected List<ProductBrand> productBrandList = new ArrayList<ProductBrand>();
	/**
	 * Same 27 entries in the same order as ALL_CHARACTER, so ALL_CHARACTER.indexOf(letter) is a
	 * section index; for example "C" gives 3.
	 */
	private String [] sections = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	private MySectionIndexer mIndexer ;
	private static final String ALL_CHARACTER = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	/**
	 * True only while the right drawer is fully open, as set by DrawerLayoutStateListener; each
	 * button uses it to choose between opening and closing.
	 */
	private boolean isDirection_right = false;
	
	private String typename ;
	private Type type;
	private WeiboImageLoader imageLoader;
	private ScheduledExecutorService scheduledExecutorService;

	/** 接收广播接收器 **/
	protected static final int QUERY_PRODUCTBRAND_FINISH = 12;
	private MyBroadCastReceiver broadCastReceiver;
	/**
	 * Message codes for CallBackHandler; the handler also uses the literal 2 to advance the
	 * banner.
	 */
	protected static final int QUERYFIRSTLEVEL_SUCCESS=100;
	protected static final int QUERYFIRSTLEVEL_FAILURE=200;
	protected static final int QUERYSECONDLEVEL_SUCCESS =300;
	protected static final int QUERYSECONDLEVEL_FAILURE= 400;
	/** handler */
	private CallBackHandler callBackHandler;
	/**
	 * Both widths are cached lazily, and 0 means not measured yet, so they are measured again
	 * until the strip has been laid out.
	 */
	private int scrllViewWidth = 0;
	private int scrollViewMiddle = 0;
	/**
	 * Page of secondlevel_pager whose data is shown; a second-level reply is drawn only if its
	 * category matches this page.
	 */
	private int currentItem = 0;
	private int screenWidth;
	
    private View showView;
	/**
	 * 搜索入口
	 */
	private TextView classify_text;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	

	@SuppressLint("HandlerLeak")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The handler is bound to the looper of the thread running onCreateView, so handleMessage
		// runs there and may touch views, while the fetch threads only post messages.
		callBackHandler = new CallBackHandler(Looper.myLooper());
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.torrelin.eshop.broadcast.TOCLASSIFICATION");
		if (null != broadCastReceiver) {
			getActivity().unregisterReceiver(broadCastReceiver);
		}
		broadCastReceiver = new MyBroadCastReceiver();
		// This receiver is unregistered in onDestroy, or above when the view is created again. It
		// lets a broadcast switch the selected top-level category.
		getActivity().registerReceiver(broadCastReceiver, filter);
		view = inflater.inflate(R.layout.fragment_classification_new, null);
		scrollView = (HorizontalScrollView) view.findViewById(R.id.tools_scrlllview);
		classify_text=(TextView)view.findViewById(R.id.classify_text);
		classify_text.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The search screen is opened with an empty query.
				Intent intent = new Intent();
				intent.setClass(getActivity(), SearchActivity.class);
				intent.putExtra("content", "");
				startActivity(intent);
			}
		});
		// The fetch's result is posted to the handler on this same looper, so it is only handled
		// after onCreateView returns; screenWidth and the drawer are therefore ready before any
		// reply uses them.
		queryFirstlevelData();
		initRightMenu();
		screenWidth = ScreenUtils.getScreenWidth(getActivity());
		return view;
	}
	/**
	 * Builds the brand drawer inside right_drawer. The drawer is locked closed, so the user cannot
	 * swipe it open; it opens only through openDrawer in the click handlers.
	 */
	private void initRightMenu() {
		mDrawerLayout = (DrawerLayout) view.findViewById(R.id.drawer_layout);
		right_drawer = (RelativeLayout) view.findViewById(R.id.right_drawer);
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        mDrawerLayout.setDrawerListener(new DrawerLayoutStateListener());
        View menu = getActivity().getLayoutInflater().inflate(R.layout.left_menu_classification, null);
        listview_brand = (PinnedHeaderListView) menu.findViewById(R.id.mPinnedHeaderListView);
        BladeView mLetterListView = (BladeView) menu.findViewById(R.id.mLetterListView);
        TextView pinnedheader_back = (TextView) menu.findViewById(R.id.pinnedheader_back);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        pinnedheader_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Toggles the drawer according to its last open or closed state.
				if(!isDirection_right){  
					mDrawerLayout.openDrawer(right_drawer);            
		        }else{  
		        	mDrawerLayout.closeDrawer(right_drawer);  
		        }
			}
		});
        listview_brand.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				// Selecting a brand toggles the drawer and then opens ClassificationActivity with
				// the brand id as both "id" and "brandId"; the id string must be numeric, since
				// Long.parseLong throws otherwise.
				if(!isDirection_right){  
					mDrawerLayout.openDrawer(right_drawer);            
		        }else{  
		        	mDrawerLayout.closeDrawer(right_drawer);  
		        }
				Intent intent = new Intent(getActivity(),ClassificationActivity.class);
				intent.putExtra("name", productBrandList.get(position).getName());
				intent.putExtra("id", Long.parseLong(productBrandList.get(position).getId()));
				intent.putExtra("brandId", Long.parseLong(productBrandList.get(position).getId()));
				intent.putExtra("topCategoryid", currTopCategoryid);
				intent.putExtra("topCode", currTopCode);
				getActivity().startActivity(intent);
			}
		});
        mLetterListView.setOnItemClickListener(new BladeView.OnItemClickListener() {
			
			@Override
			public void onItemClick(String s) {
				// A tapped letter is turned into a section index through ALL_CHARACTER, for
				// example "B" gives 2, and the indexer turns that into the section's first row; -1
				// leaves the list where it is.
				if(s != null){
					int section = ALL_CHARACTER.indexOf(s);
					int position = mIndexer.getPositionForSection(section);
					Log.i(TAG, "s:"+s+",section:"+section+",position:"+position);
					if(position != -1){
						listview_brand.setSelection(position);
					}
				}
			}
		});
		
        right_drawer.addView(menu);
	}
	 /**
	  * Keeps isDirection_right in sync with the drawer, and closes the drawer as soon as it starts
	  * sliding if no brands are loaded, so it is never shown empty.
	  */
	 private class DrawerLayoutStateListener extends DrawerLayout.SimpleDrawerListener{  
		 
		  
		  public void onDrawerSlide(View drawerView, float slideOffset) {  
				if(productBrandList != null && productBrandList.size() > 0){
					showView = drawerView;
				}else{
					mDrawerLayout.closeDrawer(right_drawer);  
				}
		    }
		  public void onDrawerOpened(View drawerView) {  
		            if(drawerView == right_drawer){  
		                isDirection_right = true;   
		            }                      
		  }  
		 public void onDrawerClosed(View drawerView) {  
		            if(drawerView == right_drawer){  
		                isDirection_right = false;  
		            }  
		            
		 }  
		    
	}
	/**
	 * 获取一级分类的数据
	 */
	private void queryFirstlevelData() {
		// The network call runs off the main thread, and the outcome reaches the UI only as a
		// success or failure code; an empty list counts as failure.
		new Thread(new Runnable() {
			public void run() {
				firstLevelList = ClassificationAction.queryFirstLevel(getActivity());
				if (null != firstLevelList && firstLevelList.size() > 0) {
					callBackHandler.sendEmptyMessage(QUERYFIRSTLEVEL_SUCCESS);
				} else {
					callBackHandler.sendEmptyMessage(QUERYFIRSTLEVEL_FAILURE);
				}
			}
		}).start();
	}
		@SuppressLint("InflateParams")
		private void showTitleView(){
			int size = firstLevelList.size();
			firstLevelName = new String[size];
			toolsTextViews = new TextView[size];
			textViewsLine = new ImageView[size];
			views = new View[size];
			for(int i=0;i<size;i++){
				firstLevelName[i] = firstLevelList.get(i).getLevelName();
			}
			LinearLayout toolsLayout = (LinearLayout) view.findViewById(R.id.tools);
			for(int i=0;i<size;i++){
				// This local view shadows the field; the field was already used above to find the
				// tab container.
				View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_b_top_nav_layout,null);
				view.setId(i);
				view.setOnClickListener(toolsItemListener);
				TextView textView = (TextView) view.findViewById(R.id.text);
				ImageView textViewLine = (ImageView) view.findViewById(R.id.line);
				textView.setText(firstLevelName[i]);
				toolsLayout.addView(view);
				toolsTextViews[i] = textView;
				textViewsLine[i] = textViewLine;
				views[i] = view;
			}
			loadViewPagerData(0);
			changeTextColor(0);
		}
		/**
		 * 加载二级分类中ViewPager要显示的数据
		 * @param pagerNum
		 */
		private void loadViewPagerData(final int pagerNum){
			FirstLevelBean firstLevelBean = firstLevelList.get(pagerNum);
			final long id =firstLevelBean.getTopCategoryid();
			firstLevelBean.getLevelName();
			final String code =firstLevelBean.getTopCode();
			currTopCategoryid = id;
			currTopCode = code;
			new Thread(new Runnable() {
				public void run() {
					secondLevelMap = ClassificationAction.querySecondLevel(getActivity(),code,id);
					// Brands are cleared before parsing, so a category without "allBrand" shows
					// none; headPicBeanList and secondLevelList are replaced only when their keys
					// are present.
					productBrandList = null;
					if (null != secondLevelMap && !secondLevelMap.isEmpty()) {
						if(!secondLevelMap.containsKey("allBrand")){
							productBrandList = null;
						}
						for (Map.Entry<String, Object> entry : secondLevelMap.entrySet()) {
							String key = entry.getKey();
							if(null != key && key.equals("retObjA")) {
								headPicBeanList = (ArrayList<HeadPicBean>) entry.getValue();
							}else if(null != key && key.equals("retObjB")){
								secondLevelList = (ArrayList<SecondLevelBean>) entry.getValue();
							}else if(null != key && key.equals("allBrand")){
								productBrandList = (ArrayList<ProductBrand>) entry.getValue();
								if(productBrandList!=null){
									// Sorting by sort key puts "#" (code 35) before "A" to "Z",
									// the same order as sections, so each letter's brands sit
									// together in the order counts describes; a brand with key "A"
									// adds one to counts[1].
									Collections.sort(productBrandList,new MyComparator());
								  //初始化字母对应的counts
									counts = new int[sections.length];
								  //遍历循环进行对应填值
										for(ProductBrand productBrand:productBrandList){
											String k = productBrand.getSortKey();
											int index = ALL_CHARACTER.indexOf(k);
											counts[index]++;
										}
								}
							}
						}
						// Success is reported whenever the map is non-empty, even if some keys are
						// missing.
						Message message = new Message();
						message.what = QUERYSECONDLEVEL_SUCCESS;
						// The id is boxed to a Long here and compared with equals in the handler.
						message.obj = id;
						callBackHandler.sendMessage(message);
					}else{
						callBackHandler.sendEmptyMessage(QUERYSECONDLEVEL_FAILURE);
					}
				}
			}).start();
		}
		/**
		 * 初始化所有的ViewPager
		 * 
		 */
		private void initPager(){
			secondlevel_pager = (ViewPager) view.findViewById(R.id.secondlevel_pager);
			lists.clear();
			for (int i = 0; i < firstLevelList.size(); i++) {
				 View fragment_pro_type = (View)getActivity().getLayoutInflater().inflate(R.layout.fragment_pro_type, null);
				   lists.add(fragment_pro_type);
			}
			myAdapter = new ViewPagerAdapter(lists);
	        secondlevel_pager.setAdapter(myAdapter);
	        secondlevel_pager.setOnPageChangeListener(onPageChangeListener );
		}
		/**
		 * 初始化ViewPager中头部图片以及小圆点
		 */
		protected int currentIndex;
		private int oldHeadPicPosition = 0;
		@SuppressWarnings("deprecation")
		private void initHeadPicData(){
			 headerViewpager = (ViewPager) lists.get(currentItem).findViewById(R.id.headviewpager);
			 headerLayout = (FrameLayout) lists.get(currentItem).findViewById(R.id.headviewpager_layout);
			 pointLayout = (LinearLayout) lists.get(currentItem).findViewById(R.id.pointLayout);
			 ViewGroup.LayoutParams lp = headerLayout.getLayoutParams();
			 lp.width = screenWidth;
			 lp.height = (int) (screenWidth * 0.528);
			 headerLayout.setLayoutParams(lp);
			imageLoader = WeiboImageLoader.getImageLoader(getActivity().getApplicationContext());
			if (null != scheduledExecutorService) {
				scheduledExecutorService.shutdown();
				scheduledExecutorService = null;
			}
			if (headPicBeanList.size() > 0) {
				headerLayout.setVisibility(View.VISIBLE);
				indicator_imgs = new ImageView[headPicBeanList.size()];
				if (headPicBeanList.size() <= 1) {
					pointLayout.setVisibility(View.INVISIBLE);
				} else {
					pointLayout.setVisibility(View.VISIBLE);
				}
				headerLayout.setVisibility(View.VISIBLE);
				headerViewpager.setOnPageChangeListener(new OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						// Each page change, manual or automatic, records its time so that
						// ViewPagerTask waits 2200 ms before it advances again.
						if(position < headPicBeanList.size()){
							currentTimeMillis = System.currentTimeMillis();
							mIsChanged = true;
							setCurDot(position);
						}
					}
					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2){
						
					}
					@Override
					public void onPageScrollStateChanged(int arg0) {
						// After the scroll state changes, the pager is snapped without animation
						// to currentIndex, which setCurDot set.
						if(mIsChanged){
							mIsChanged = false;
							headerViewpager.setCurrentItem(currentIndex, false);
						}
					}
				});
				// The adapter created below gets a new list, so an earlier adapter keeps its own.
				headImageviews = new ArrayList<View>();
				// 重新生成小圆点，旧的位置不再有效
				pointLayout.removeAllViews();
				// The dots are rebuilt with dot 0 focused, so the remembered previous dot must go
				// back to 0.
				oldHeadPicPosition = 0;
				for (int i = 0; i < headPicBeanList.size(); i++) {
					final HeadPicBean headPicBean = headPicBeanList.get(i);
					ImageView img = new ImageView(getActivity());
					img.setLayoutParams(new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.MATCH_PARENT));
					
					img.setScaleType(ScaleType.FIT_XY);
					String imageUrl = headPicBean.getUrl();
					imageLoader.displayImage(imageUrl, img);
					 
					headImageviews.add(img);
					
					ImageView dots = new ImageView(getActivity());
					// Each dot is 20 by 20 px with a 7 px margin on all sides.
					LinearLayout.LayoutParams params_linear = new LinearLayout.LayoutParams(20,20);   
					  params_linear.setMargins(7, 7, 7, 7);//四个参数按顺序分别是左上右下  
					  dots.setLayoutParams(params_linear);
					  indicator_imgs[i] = dots;
					  if (i == 0) {
						  indicator_imgs[i].setBackgroundResource(R.drawable.page_point_focused);
					 } else {
						  indicator_imgs[i].setBackgroundResource(R.drawable.page_point_unfocused);
					 }
					 // Set on every pass, so the banner index starts again at 0 for the new
					 // pictures.
					 currentIndex = 0;
				     pointLayout.addView(indicator_imgs[i]);
				}
				HeadPicViewPagerAdapter viewadapter = new HeadPicViewPagerAdapter(headImageviews);
				headerViewpager.setAdapter(viewadapter);
				// Autoplay runs only with two or more pictures. Any earlier timer was shut down
				// above, so only one schedule posts message 2. The first tick comes after 2 s,
				// then one every 3 s.
				if (headPicBeanList.size() > 1) {
					// 图片轮播
					scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
					// 在2秒后每隔3秒切换一张图片
					scheduledExecutorService.scheduleAtFixedRate(new ViewPagerTask(), 2, 3,TimeUnit.SECONDS);
				}
			} else {
				headerLayout.setVisibility(View.GONE);
			}
		}
		
		
		@Override
		public void onDestroy() {
			// Stopping the timer ends the message-2 posts, and the receiver registered in
			// onCreateView is removed before the fragment goes away.
			if (null != scheduledExecutorService) {
				scheduledExecutorService.shutdown();
				scheduledExecutorService = null;
			}
			if(null != broadCastReceiver) {
				getActivity().unregisterReceiver(broadCastReceiver);
			}
			super.onDestroy();
		}
		/**
		 * Pager over prebuilt banner views: instantiateItem adds the view at that position and
		 * returns it, so isViewFromObject is a plain identity check.
		 */
		class HeadPicViewPagerAdapter extends PagerAdapter {
			List<View> viewLists;
			
			public HeadPicViewPagerAdapter(List<View> lists) {
				viewLists = lists;
			}
			@Override
			public int getCount() {
				return viewLists.size();
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				container.removeView((View) object);
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(viewLists.get(position));
				return viewLists.get(position);
			}
		}
		/** 显示二ViewPager中的数据**/
		 class ViewPagerAdapter extends PagerAdapter {
				List<View> viewLists;
				
				public ViewPagerAdapter(List<View> lists) {
					viewLists = lists;
				}
				@Override
				public int getCount() {
					return viewLists.size();
				}

				@Override
				public boolean isViewFromObject(View arg0, Object arg1) {
					return arg0 == arg1;
				}

				@Override
				public void destroyItem(ViewGroup container, int position,
						Object object) {
					container.removeView((View) object);
				}

				@Override
				public Object instantiateItem(View container, int position) {
					((ViewPager) container).addView(viewLists.get(position));
					return viewLists.get(position);
				}
			}
		 /**
		  * 切换二级分类中ViewPager的事件。
		  */
		 private OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {
				@Override
				public void onPageScrollStateChanged(int arg0) {
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				// Tabs are restyled, the strip scrolled and data fetched only when the page really
				// changes. currentItem is updated in this same main-thread call, before any reply
				// can be handled, so the handler's category check sees the new page.
				@Override
				public void onPageSelected(int position) {
					if(secondlevel_pager.getCurrentItem() != position){
						secondlevel_pager.setCurrentItem(position);
					}
					if(currentItem != position){
						changeTextColor(position);
						changeTextLocation(position);
						loadViewPagerData(position);
					}
					currentItem = position;
				}
			};
			/** 一级分类标题点击事件 */
			 private OnClickListener toolsItemListener = new OnClickListener() {
					public void onClick(View v) {
						secondlevel_pager.setCurrentItem(v.getId());
					}
				};
		    /**
		     * Every other tab gets the plain text colour and a hidden underline, then the chosen
		     * tab gets the highlight colour and a visible underline; the colours are opaque ARGB
		     * values.
		     */
		    private void changeTextColor(int id) {
		    	for(int i=0;i<toolsTextViews.length;i++){
		    		if(i != id){
		    			toolsTextViews[i].setBackgroundResource(android.R.color.transparent);
		    			toolsTextViews[i].setTextColor(0xff222222);
		    			textViewsLine[i].setVisibility(View.INVISIBLE);
		    		}
		    	}
		        toolsTextViews[id].setBackgroundResource(android.R.color.transparent);
		        toolsTextViews[id].setTextColor(0xffee002a);
		        textViewsLine[id].setVisibility(View.VISIBLE);
		    }
		  //改变子分类滚动位置
			private void changeTextLocation(int clickPosition) {
				// Scrolls so the tab's centre lines up with the strip's centre: x is the tab's
				// left edge, minus half the strip width, plus half the tab width. For example, 600
				// − 360 + 120/2 gives 300.
				int x = (views[clickPosition].getLeft() - getScrollViewMiddle())+ getViewWidth(views[clickPosition]) / 2;
				int y = 0;
				scrollView.smoothScrollTo(x, y);
			}
			/**
			 * 获取布局一半长度
			 */
			private int getScrollViewMiddle() {
				if (scrollViewMiddle == 0) {
					scrollViewMiddle = getScrollViewheight() / 2;
				}
				return scrollViewMiddle;
			}
			/**
			 * scrollView长度
			 */
			private int getScrollViewheight() {
				if (scrllViewWidth == 0) {
					scrllViewWidth = scrollView.getRight() - scrollView.getLeft();
				}
				return scrllViewWidth;
			}
			/**
			 * 获得viewWidth
			 */
			private int getViewWidth(View v) {
				int result = 0;
				result = v.getRight() - v.getLeft();
				return result;
			}

	private long currentTimeMillis = 0L;
	private boolean mIsChanged = false;
	private List<View> headImageviews = new ArrayList<View>();
	/**
	 * Runs on the timer thread every 3 s. It advances modulo the picture count, so with 3 pictures
	 * index 2 wraps to 0, but it skips advancing if a page change happened within the last 2200
	 * ms. It always posts message 2, so the main thread performs the actual page change.
	 */
	class ViewPagerTask implements Runnable {
		@Override
		public void run() {
			int size = headPicBeanList.size();
			if(size > 0 && System.currentTimeMillis() - currentTimeMillis > 2200){
				currentIndex = (currentIndex + 1) % size;
			}
			callBackHandler.sendEmptyMessage(2);
		}
	};
	// 当前小圆点位置，跟随手指移动
	private void setCurDot(int position) {
		indicator_imgs[position].setBackgroundResource(R.drawable.page_point_focused);
		indicator_imgs[oldHeadPicPosition].setBackgroundResource(R.drawable.page_point_unfocused);
		oldHeadPicPosition = position;
		currentIndex = position;
	}

	/**
	 * Every UI update from the fetch threads and the banner timer goes through this handler on the
	 * main looper.
	 */
	private class CallBackHandler extends Handler{
		
		public CallBackHandler(Looper looper) {
			super(looper);
		}
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				headerViewpager.setCurrentItem(currentIndex,true);
				break;
			case QUERYFIRSTLEVEL_SUCCESS:
				// Tabs come before pages. The second-level reply started inside showTitleView can
				// only be handled after this call returns, so initPager has already created the
				// page it will fill.
				showTitleView();
				initPager();
				break;
			case QUERYSECONDLEVEL_FAILURE:
				// getActivity() is null once the fragment is detached, so the toast is skipped
				// then.
				if (null != getActivity()) {
					Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_LONG).show();
				}
				if(null != lists && currentItem < lists.size()){
					lists.get(currentItem).setVisibility(View.GONE);
				}
				break;
			case QUERYSECONDLEVEL_SUCCESS:
				// Fills the current page, and only with the reply for that page's category.
				if (!msg.obj.equals(firstLevelList.get(currentItem).getTopCategoryid())) {
					break;
				}
				// Makes the page visible again, since an earlier failure may have hidden it.
				lists.get(currentItem).setVisibility(View.VISIBLE);
				initHeadPicData();
				// The brand drawer is rebuilt only when brands arrived; the indexer pairs sections
				// with the counts computed on the fetch thread.
				if(null != productBrandList  && productBrandList.size() > 0){
					mIndexer  = new MySectionIndexer(sections, counts);
					mAdapter = new ProductBrandsAdapter(productBrandList,mIndexer,
							getActivity().getApplicationContext());
					 listview_brand.setAdapter(mAdapter);
			         listview_brand.setOnScrollListener(mAdapter);
			         listview_brand.setPinnedHeaderView(LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.list_group_item,
			        		   listview_brand, false));
				}
				final LinearLayout secondlevel_layouts = (LinearLayout) lists.get(currentItem).findViewById(R.id.secondlevel_layouts);
				// Old groups are removed first, so reloading a page does not stack duplicate
				// groups.
				secondlevel_layouts.removeAllViews();
				for (int i = 0; i < secondLevelList.size(); i++) { 
					final SecondLevelBean bean = secondLevelList.get(i);
					int contentType =bean.getContentType();
					final ArrayList<Type> listType = new ArrayList<Type>();
					final List<SecondLevelItem> itemList = bean.getItems();
					for (int j = 0; j < itemList.size(); j++) {
						SecondLevelItem item = itemList.get(j);
						long id = item.getId();
						String name =item.getName();
						String s = "";
						// A missing icon URL becomes an empty string for Type.
						if(item.getIconurl() == null){
							s = "";
						}else{
							s = item.getIconurl();
						}
						type = new Type(id, name,s);
						listType.add(type);
					}
					View view = getActivity().getLayoutInflater().inflate(R.layout.layout_secondlevel, null);
					final MyGridView secondlevel_gridview = (MyGridView) view.findViewById(R.id.secondlevel_gridview);
					secondlevel_gridview.setSelector(new ColorDrawable(0));
					TextView secondlevel_title = (TextView) view.findViewById(R.id.secondlevel_title);
					TextView secondlevel_showmore = (TextView) view.findViewById(R.id.secondlevel_showmore);
					secondlevel_title.setText(bean.getName());
					// A group with hasmore equal to 1 shows a "more" link that toggles the brand
					// drawer.
					if (bean.getHasmore() == 1) {
						secondlevel_showmore.setVisibility(View.VISIBLE);
						secondlevel_showmore.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								if(!isDirection_right){  
									mDrawerLayout.openDrawer(right_drawer);            
						            }else{  
						            	mDrawerLayout.closeDrawer(right_drawer);  
						            }
							}
						});
					} else {
						secondlevel_showmore.setVisibility(View.GONE);
					}
					Pro_type_adapter adapter = new Pro_type_adapter(
							getActivity(), listType,contentType);
					secondlevel_gridview.setAdapter(adapter);
					secondlevel_gridview.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							// listType was built in the same order as itemList, so position
							// indexes both lists. The extras depend on the group's type:
							// "priceRange" adds price bounds, "brand" adds brandId, and any other
							// type adds lowIds.
							SecondLevelItem Item = itemList.get(position);
							Intent intent = new Intent(getActivity(),ClassificationActivity.class);
							intent.putExtra("name",Item.getName());
							intent.putExtra("topCategoryid", currTopCategoryid);
							intent.putExtra("topCode", currTopCode);
							intent.putExtra("id", Item.getId());
							String type =bean.getType();
							if (null != type && type.equals("priceRange")) {
								intent.putExtra("startPrice",Item.getStartPrice());
								intent.putExtra("endPrice",Item.getEndPrice());
								
							} else if(null != type && type.equals("brand")) {
								intent.putExtra("brandId",listType.get(position).getId());
								
							}else {
								intent.putExtra("lowIds",Item.getId());
							}
							getActivity().startActivity(intent);
						}
					});
					secondlevel_layouts.addView(view);
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Handles the switch-category broadcast: categoryType "1" selects the top-level category whose
	 * id matches "topCategoryid" (default -1). The last match wins, and index stays 0 if none
	 * matches. It acts only after the top-level list and the pager exist.
	 */
	private class MyBroadCastReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			
			String action = intent.getAction();
			LogUtil.d(TAG,"action=="+action);
			if(action != null&&action.equals("com.torrelin.eshop.broadcast.TOCLASSIFICATION")){
				String categoryType = intent.getStringExtra("categoryType");
				if(categoryType != null&&categoryType.equals("1")){
					int index = 0;
					long l = intent.getLongExtra("topCategoryid", -1);
					String topCode = intent.getStringExtra("topCode");
					if(firstLevelList != null && firstLevelList.size() > 0 && null != secondlevel_pager){
						for(int i = 0;i<firstLevelList.size();i++){
							long id  = firstLevelList.get(i).getTopCategoryid();
							if(id == l){
								index = i;
							}
						}
						currTopCategoryid = l;
						currTopCode = topCode;
						loadViewPagerData(index);
						changeTextColor(index);
						secondlevel_pager.setCurrentItem(index);
						currentItem = index;
					}
				}
			}
			
		}
	}
	
	/**
	 * Orders brands by the natural String order of their sort keys, which loadViewPagerData relies
	 * on to group brands by letter.
	 */
	public  class MyComparator implements Comparator<ProductBrand>{

		@Override
		public int compare(ProductBrand arg0, ProductBrand arg1) {
			return arg0.getSortKey().compareTo(arg1.getSortKey());
		}
		
	}
}
