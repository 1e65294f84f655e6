/*
 * Declares an empty class with no fields and no declared methods.
 */
package com.jalrevia.jiuxinyun.Beans;

public class CloudImageHospitalBean {
}
