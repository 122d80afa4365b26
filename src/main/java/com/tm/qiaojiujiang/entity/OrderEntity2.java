/*
 * Declares an empty Serializable class whose instances carry no data.
 */
package com.tm.qiaojiujiang.entity;

import java.io.Serializable;

public class OrderEntity2 implements Serializable{
}
