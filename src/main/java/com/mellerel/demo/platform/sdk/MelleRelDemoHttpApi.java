package com.mellerel.demo.platform.sdk;

import com.mellerel.framework.MelleRelHttpApi;

/**
 * 演示平台的网络请求，沿用框架的表单请求。
 */
public class MelleRelDemoHttpApi extends MelleRelHttpApi {
}
