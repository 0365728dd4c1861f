/*
 * Public and private fields in a class that sits under a bean package.
 */
package com.app.bean;
public class Customer {
    public String name;
    private int age;
    public int id;
}
