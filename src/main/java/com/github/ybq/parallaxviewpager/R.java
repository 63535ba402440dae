package com.github.ybq.parallaxviewpager;

public final class R {
    public static final class attr {
        public static final int interpolator = 0x7f0300e2;
        public static final int left_shadow = 0x7f030122;
        public static final int mode = 0x7f030137;
        public static final int outset = 0x7f03013f;
        public static final int right_shadow = 0x7f030166;
        public static final int shadow_width = 0x7f030175;
    }

    public static final class id {
        public static final int left_overlay = 0x7f08011c;
        public static final int none = 0x7f080143;
        public static final int right_overlay = 0x7f080190;
    }

    public static final class styleable {
        public static final int ParallaxViewPager_interpolator = 0;
        public static final int ParallaxViewPager_left_shadow = 1;
        public static final int ParallaxViewPager_mode = 2;
        public static final int ParallaxViewPager_outset = 3;
        public static final int ParallaxViewPager_right_shadow = 4;
        public static final int ParallaxViewPager_shadow_width = 5;

        /**
         * Attributes that can be used with a  ParallaxViewPager .
         *
         * @see #ParallaxViewPager_interpolator com.github.ybq.parallaxviewpager:interpolator
         * @see #ParallaxViewPager_left_shadow com.github.ybq.parallaxviewpager:left_shadow
         * @see #ParallaxViewPager_mode com.github.ybq.parallaxviewpager:mode
         * @see #ParallaxViewPager_outset com.github.ybq.parallaxviewpager:outset
         * @see #ParallaxViewPager_right_shadow com.github.ybq.parallaxviewpager:right_shadow
         * @see #ParallaxViewPager_shadow_width com.github.ybq.parallaxviewpager:shadow_width
         */
        public static final int[] ParallaxViewPager = { 0x7f0300e2, 0x7f030122, 0x7f030137, 0x7f03013f, 0x7f030166, 0x7f030175 };
    }
}
