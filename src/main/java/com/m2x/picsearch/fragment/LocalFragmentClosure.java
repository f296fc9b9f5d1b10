/*
 * Empty class that declares no members or behaviour.
 */
package com.m2x.picsearch.fragment;

class LocalFragmentClosure {
}
