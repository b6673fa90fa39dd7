/*
 * Declares an empty public class with no fields or methods.
 */
package jp.co.soltalix.android.remix;

public class DataBindingTriggerClass {
}
