package com.fenvoro.chestnut.model;

/**
 * Details of a downloadable theme. Only the built-in themes exist, so none is ever made.
 */
public class ThemeDetail {
}
