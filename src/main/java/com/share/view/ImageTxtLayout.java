/*
 * Row layout that shows an image with a name and a description; onFinishInflate binds the views,
 * so setContent works only after inflation.
 */
package com.share.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.easysoft.shell.R;
import com.selmedex.base.BaseApplication;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.image.ImageLoader;

public class ImageTxtLayout extends LinearLayout {


    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.txt_content_gp)
    TextView txtContentGp;
    @BindView(R.id.txt_content_one)
    TextView txtContentOne;
    @BindView(R.id.txt_content_two)
    TextView txtContentTwo;

    int position = 0;

    public ImageTxtLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(
            String img_url,
            String name,
            String desc,
            int index_position){
        // Passes the loading placeholder resource to ImageLoader along with the application
        // context rather than the view's own.
        ImageLoader.loadUrlWithPlaceholder(BaseApplication.getInstance().getApplicationContext()
                , img_url
                , imgLogo
                , R.mipmap.ic_major_loading_default);

        txtContentGp.setText(name);
        // An empty desc leaves txtContentTwo untouched, so text from an earlier setContent call
        // stays visible.
        if(EmptyUtil.isNotEmpty(desc)){
            txtContentTwo.setText(desc);
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding here fills the four view fields that setContent writes to.
        ButterKnife.bind(this);



    }

}
