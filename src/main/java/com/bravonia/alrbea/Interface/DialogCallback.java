/*
 * Callback that receives a result tagged with a ViewsAlrabeeaTimes type and an untyped data
 * payload.
 */
package com.bravonia.alrbea.Interface;

import com.bravonia.alrbea.Enum.ViewsAlrabeeaTimes;

public interface DialogCallback {
    void onSuccessful(ViewsAlrabeeaTimes type, Object data);

}
