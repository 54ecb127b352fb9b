/*
 * Callbacks for deleting an AddressInfo at a position, checking whether an index may be deleted,
 * and going back.
 */
package com.belritia.view;

import com.belritia.entity.AddressInfo;

public interface OnDeleteListioner {                     

		 //删除。得到当前位置                 
		 void onDelete(int index,AddressInfo entity);                     
		 //判断是否能删除                  
		 boolean isCandelete(int index);
		 
		 void onBack();
}
