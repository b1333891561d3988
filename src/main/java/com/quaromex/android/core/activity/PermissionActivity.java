/*
 * Shows a transparent page that either asks for one runtime permission or is handed to the
 * HolderActivityManager. If the launching intent carries a non-empty "permission" extra, the
 * launcher requests it and the grant result goes to the manager. Otherwise the manager's onCreate
 * receives the activity. Tapping the page finishes it. showTopPopDialog fills a title and text
 * into a stub view, but only when the screen is vertical.
 */
package com.quaromex.android.core.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.belrozo.game.core.manager.GlobalManager;
import com.belrozo.game.core.manager.HolderActivityManager;
import com.quaromex.android.core.R;

/**
 * 透明权限申请页面
 */

public class PermissionActivity extends AppCompatActivity {
    private View viewGroup;

    /**
     * Registered as a field initializer so it exists before the activity starts, which the
     * activity result API requires; the callback receives one boolean for the single permission
     * requested.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            isGranted -> {
                // 权限申请结果
                HolderActivityManager.getInstance().onRegisterActivityForResult(this, isGranted);
            });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // viewGroup keeps the whole inflated layout so showTopPopDialog can later look up the stub
        // in it.
        viewGroup = LayoutInflater.from(this).inflate(R.layout.layout_one_pixel, null);
        FrameLayout frameLayout = viewGroup.findViewById(R.id.fl_parent);
        frameLayout.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(layoutParams);
        setContentView(frameLayout);

        String permission = this.getIntent().getStringExtra("permission");

        // A missing extra and an empty string take the same branch, and no permission request is
        // made.
        if (TextUtils.isEmpty(permission)) {
            HolderActivityManager.getInstance().onCreate(this);
        } else {
            // 唤起权限
            this.requestPermissionLauncher.launch(permission);
        }

        // Any tap on the full-screen layout closes the page, whether or not a request is still
        // pending.
        frameLayout.setOnClickListener(v -> this.finish());
    }

    /**
     * 显示悬浮弹窗
     */
    public void showTopPopDialog(String title, String content) {
        try {
            // Nothing is shown when either text is null or empty, or when the screen is not
            // vertical; the outer catch only prints failures such as a missing view.
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
                return;
            }

            // 仅在竖屏时显示
            if (!GlobalManager.getInstance().isScreenVertical()) {
                return;
            }

            ViewStub viewStub = viewGroup.findViewById(R.id.vs_permission);

            View view;
            // A ViewStub inflates only once and then leaves the layout, so a repeated call finds
            // no stub and the fallback searches the page's root view for the text views.
            try {
                // 不允许多初始化
                view = viewStub.inflate();
            } catch (Exception e) {
                e.printStackTrace();
                // 如果初始化过, 则获取根视图
                view = viewGroup;
            }

            TextView tvTitle = view.findViewById(R.id.tvTitle);
            TextView tvContent = view.findViewById(R.id.tvContent);

            tvTitle.setText(title);
            tvContent.setText(content);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
