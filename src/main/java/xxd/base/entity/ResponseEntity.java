/*
 * Holds one server reply: a result code, a total count for paged data, a message text and a data
 * payload.
 */
package xxd.base.entity;

/**
 * ResponseEntity
 * 服务器返回的数据
 */
public class ResponseEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    // 返回码
    private int code;

    // 总条数
    private int totalCount;

    // 提示信息
    private String info;

    // 数据
    private Object data;

    public void setCode(int code) {
        this.code = code;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
