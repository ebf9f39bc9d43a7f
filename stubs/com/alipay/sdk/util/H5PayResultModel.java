// Stand-in for the Alipay client SDK (com.alipay.sdk), not the real SDK: an empty pay result.
package com.alipay.sdk.util;

/**
 * Empty here, unlike the Alipay class, which carries the pay result.
 */
public class H5PayResultModel {
}
