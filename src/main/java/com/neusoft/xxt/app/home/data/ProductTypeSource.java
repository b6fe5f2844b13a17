/*
 * Single-method source of a product type code string.
 */
package com.neusoft.xxt.app.home.data;

/**
 * 提供产品类型的数据来源；"31"为幼儿
 */
public interface ProductTypeSource {
	String getType();
}
