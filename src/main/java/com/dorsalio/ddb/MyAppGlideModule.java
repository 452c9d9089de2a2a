package com.dorsalio.ddb;

import com.bumptech.glide.module.AppGlideModule;

/**
 * 自定义Glide模块
 */
public class MyAppGlideModule extends AppGlideModule {}
