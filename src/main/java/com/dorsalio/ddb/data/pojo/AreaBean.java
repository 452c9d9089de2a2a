/*
 * Region entry holding an int id and a name, with equality that compares both.
 */
package com.dorsalio.ddb.data.pojo;

public class AreaBean {
    public int id;
    public String name;

    /**
     * A null argument gives false. Otherwise the result is true only when the ids match and this
     * name equals the other name.
     */
    @Override
    public boolean equals(Object obj) {
        AreaBean bean=(AreaBean) obj;
        if(  bean!=null
          && bean.id==this.id
          && this.name.equals(bean.name)){
            return true;
        }

        return false;
    }
}
