/*
 * Read-only holder for one item of an import or export package: a name without extension, whether
 * it is selected, and an untyped data object, all set once by the constructor.
 */
package com.evredor.common.io;

/**
 * 导入导出包内的一项内容<br>
 *
 */
public class ImportExportType
{
    //名称（不含扩展名）
    private String name;
    //是否选中
    private boolean selected;
    //附加信息
    private Object data;

    public ImportExportType(String name, boolean selected, Object data)
    {
        this.name = name;
        this.selected = selected;
        this.data = data;
    }

    public String getName()
    {
        return name;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public Object getData()
    {
        return data;
    }
}
