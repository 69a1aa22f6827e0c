/*
 * Shows images over a black background in a view that starts hidden, either one image at a time or
 * as a swipeable pager. setViewer(FindImage) reuses one ImageLoadView, loads the URL through
 * ImageLoader and shows the view; tapping it calls hideAfterLoad. setViewer(List) copies the list
 * and adds a ViewPager whose pages load their images on demand and hide the view when tapped.
 * setAnimation(true) adds the ImageView that hide fades out.
 */
package com.selmedex.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selmedex.entity.FindImage;
import com.selmedex.entity.ImageLoadInfo;
import com.selmedex.util.image.ImageLoader;
import com.selmedex.util.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageViewPager extends FrameLayout {
	private ViewPager vp; 

	/**
	 * When true, hide plays fadeOut on fadeView, which only setAnimation(true) creates, so it has
	 * to be called first.
	 */
	private boolean animate=false;

	private ImageLoadView loadView;
	private ImageLoadInfo loadInfo;
	private ImageView fadeView=null;
	/**
	 * The fades run from transparent to opaque and back; their 300 ms duration is set only by
	 * setAnimation(true).
	 */
	AlphaAnimation fadeIn=new AlphaAnimation(0.f, 1.f);
	AlphaAnimation fadeOut=new AlphaAnimation(1.f, 0.f);
	FrameLayout.LayoutParams matchParent=new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	private FindImage image;

	private Context context=null;
	private List<FindImage> images=new ArrayList<FindImage>();

	/**
	 * Opaque black in ARGB form, as setBackgroundColor expects.
	 */
	private int bgColor=0xff000000;
	private ImageViewPager self;

	public ImageViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		this.context=context;
		self=this;
	}

	private void init() {  
		setBackgroundColor(bgColor);
		this.setVisibility(View.GONE);
	}
	public void show() {
		this.setVisibility(View.VISIBLE);
	}
	public void hide() {
		if(animate) {
			fadeView.startAnimation(fadeOut);
		}
		this.setVisibility(View.GONE);
	}
	/**
	 * Hides at once unless loadInfo is set, in which case the hide is queued through
	 * loadView.runAfterLoad.
	 */
	public void hideAfterLoad(){
		if(loadInfo!=null) {
			loadView.runAfterLoad(loadInfo, new Runnable() {
				public void run() {
					self.hide();
				}
			});
		} else {
			hide();
		}
	}
	/**
	 * Passing true sets both durations and adds a new fadeView over the existing children; passing
	 * false only clears the flag.
	 */
	public void setAnimation(boolean animate) {
		this.animate=animate;
		if(animate) {
			fadeIn.setDuration(300);
			fadeOut.setDuration(300);
			fadeView=new ImageView(context);
			this.addView(fadeView, matchParent);
		} 
	}
	public void setBgColor(int bgColor) { 
		this.bgColor=bgColor;
		setBackgroundColor(bgColor);
	}
	/**
	 * The single-image loadView is created on the first call and reused; each call reloads the
	 * URL, reattaches the click listener and shows the view.
	 */
	public void setViewer(FindImage image){
		this.image=image;
		if(null==loadView) {
			loadView=new ImageLoadView(context);
			loadView.setup();
			this.addView(loadView, matchParent);
		} 
		ImageLoader.loadUrl(context, this.image.getUrl(), loadView);
		loadView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				self.hideAfterLoad();
			}
		});

		show();

	} 
	/**
	 * Copies the elements into the internal list, so later changes to the caller's list do not
	 * reach the adapter; null or empty input leaves it empty. Each call adds another ViewPager and
	 * does not call show.
	 */
	public void setViewer(List<FindImage> images){
		this.images.clear();
		if(EmptyUtil.isNotEmpty(images)) {
			this.images.addAll(images); 
		}
		//set up view pager
		vp=new ViewPager(context);
		vp.setAdapter(new PagerAdapter() {

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageLoadView view=new ImageLoadView(context);
				view.setup();
				ImageLoader.loadUrl(context, ImageViewPager.this.images.get(position).getUrl(), view);
				container.addView(view);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) { 
						self.hide();
					}
				});
				return view;

			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				// The page view itself is the key object, so it is removed directly here and
				// isViewFromObject compares by identity.
				container.removeView((View)object);

			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view==object;
			}

			@Override
			public int getCount() { 
				return ImageViewPager.this.images.size();
			}
		});
		this.addView(vp, matchParent);
	}
	    
}
