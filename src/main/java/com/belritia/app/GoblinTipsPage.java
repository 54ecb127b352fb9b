/*
 * Shows one of eight tip pages, chosen by the "type" extra. ButterKnife binds the page layouts and
 * the return icon after setContentView. init then makes one page visible (0 shows page_1, up to 7
 * for page_8, with 0 as the default) and wires the return icon to finish().
 */
package com.belritia.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

/***
 * 精灵技巧教程
 */
public class GoblinTipsPage extends Activity {
    @BindView(R.id.bt_return)
    ImageView btReturn;
    @BindView(R.id.page_1)
    LinearLayout page1;
    @BindView(R.id.page_2)
    LinearLayout page2;
    @BindView(R.id.page_3)
    LinearLayout page3;
    @BindView(R.id.page_4)
    LinearLayout page4;
    @BindView(R.id.page_5)
    LinearLayout page5;
    @BindView(R.id.page_6)
    LinearLayout page6;
    @BindView(R.id.page_7)
    LinearLayout page7;
    @BindView(R.id.page_8)
    LinearLayout page8;

    private Intent intent;
    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.goblin_tips_page_layout);
        // Binding has to follow setContentView, because the bound views are looked up in the
        // content set there.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        intent = getIntent();
        // Values outside 0 to 7 fall to the default case, so no page is made visible here and
        // every page keeps its visibility from the layout.
        type = intent.getIntExtra("type", 0);
        switch (type) {
            case 0:
                page1.setVisibility(View.VISIBLE);
                break;
            case 1:
                page2.setVisibility(View.VISIBLE);
                break;
            case 2:
                page3.setVisibility(View.VISIBLE);
                break;
            case 3:
                page4.setVisibility(View.VISIBLE);
                break;
            case 4:
                page5.setVisibility(View.VISIBLE);
                break;
            case 5:
                page6.setVisibility(View.VISIBLE);
                break;
            case 6:
                page7.setVisibility(View.VISIBLE);
                break;
            case 7:
                page8.setVisibility(View.VISIBLE);
                break;
            default:
                break;

        }
        // The return icon only closes this screen; no result is passed back.
        btReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
