package com.belritia.adapter;

/**
 * Type of an unused field of BeComplainedFrg, which lists the complaints with its own nested
 * BeComplainListViewAdapter; nothing creates or calls this class.
 */
public class MyComplaintAdapter {
}
