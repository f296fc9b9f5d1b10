/*
 * Shared contract where sanitize returns the validated object, or null to discard it.
 */
package com.m2x.picsearch.model;

public interface IValidator<T> {
    T sanitize();
}
