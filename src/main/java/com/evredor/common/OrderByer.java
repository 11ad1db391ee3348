package com.evredor.common;

/**
 * 排序相关对象的统一接口<br>
 *
 */
public interface OrderByer
{
    /**
     * 返回排序依据，例如：t.id desc
     * 
     * @return
     */
    public Object getOrderby();
}
