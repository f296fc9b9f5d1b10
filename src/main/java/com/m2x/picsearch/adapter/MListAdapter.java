/*
 * Empty class; the list adapter types share its name as their prefix.
 */
package com.m2x.picsearch.adapter;

public class MListAdapter {
}
