/*
 * Nests an enum of sample group kinds with no fields or behaviour, so only the constants and their
 * declared order, as seen through ordinal and values, carry meaning.
 */
package com.myapp.lemoncamera.camera;

public class SampleGroup {

    /**
     * 分组
     */
    public enum GroupType {

        /**
         * Constants are passed to BaseSample, whose constructor does not store them.
         */
        GeeTheme,

        SuiteSample,

        /**
         * 常用组件
         */
        ComponentSample,

        /**
         * 功能模块
         */
        FeatureSample,

        /**
         * 界面控制
         */
        UISample,

        /**
         * 常用 API
         */
        APISample;

    }
}
