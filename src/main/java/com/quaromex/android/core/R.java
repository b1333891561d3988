package com.quaromex.android.core;

public final class R {
    private R() {
        // 普通类禁止实例化
    }


    public static final class drawable {


        public static final int bg_permission = 0x7f080050;

        private drawable() {
        }
    }

    public static final class layout {

        // 游戏容器布局
        public static final int layout_game = 0x7f0c0024;

        // 一像素窗口
        public static final int layout_one_pixel = 0x7f0c0025;

        // 权限弹窗
        public static final int layout_permission = 0x7f0c0026;

        private layout() {
        }
    }

    public static final class id {


        public static final int statusBarId = 0x7f09015b;

        /**
         * 广告容器
         */
        // 竖屏横幅容器
        public static final int ad_banner_container = 0x7f090043;
        // 横屏横幅容器
        public static final int ad_banner_container_heng = 0x7f090044;
        // 全屏弹窗
        public static final int ad_dialog = 0x7f090046;
        // 全屏弹窗内容容器
        public static final int ad_dialog_container = 0x7f090047;
        // 开屏
        public static final int ad_splash_container = 0x7f090048;

        /**
         * 页面UI控件
         */
        // 游戏容器, 一像素窗口
        public static final int fl_parent = 0x7f0900b4;
        // 用于填充通知栏的视图
        public static final int statusbarutil_fake_status_bar_view = 0x7f09015d;
        // 用于设置半透明通知栏的视图
        public static final int statusbarutil_translucent_view = 0x7f09015e;

        // 权限提示弹窗文本内容控件
        public static final int tvContent = 0x7f09018f;
        // 权限提示弹窗标题控件
        public static final int tvTitle = 0x7f090193;
        // 权限提示弹窗
        public static final int vs_permission = 0x7f0901b0;

        private id() {
        }
    }

    public static final class style {

        public static final int TranslucentStyle = 0x7f110132;

        private style() {
        }
    }

    public static final class xml {


        /**
         * 文件路径
         */
        public static final int core_paths = 0x7f130000;

        public static final int file_paths = 0x7f130002;

        private xml() {
        }
    }

}
