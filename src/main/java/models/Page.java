/*
 * Paging figures (total results, total pages, page size, current page) that fastjson maps to JSON
 * keys of the same names.
 */
package models;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

@JSONType
public class Page {

    @JSONField(name="totalResultSize")
    public int totalResultSize;
    @JSONField(name="totalPageSize")
    public int totalPageSize;
    @JSONField(name="pageSize")
    public int pageSize;
    @JSONField(name="currentPage")
    public int currentPage;


}
