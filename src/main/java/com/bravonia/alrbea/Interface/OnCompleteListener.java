/*
 * Generic completion callback: onSuccess receives a T result, onFail receives an E failure value.
 */
package com.bravonia.alrbea.Interface;

public interface OnCompleteListener<T, E>{
       void onSuccess(T obj);
       void onFail(E obj);
}
