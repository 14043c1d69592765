/*
 * Handler base holding its owner by SoftReference; getOwner returns null once the collector clears
 * it.
 */
package com.syvenia.utils;

import android.os.Handler;

import java.lang.ref.SoftReference;

public abstract class WeakHandler<T> extends Handler{
	private SoftReference<T> owner;
	
	public WeakHandler(T owner){
		this.owner = new SoftReference<T>(owner);
	}
	
	public T getOwner(){
		return owner.get();
	}
}
