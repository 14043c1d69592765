/*
 * Serializable base class, so entity subclasses become serializable without declaring the
 * interface.
 */
package xxd.base.entity;

import java.io.Serializable;

/**
 * BaseEntity
 * 如果被序列化的类或存在父子类的情况，那么只要父类实现了Serializable,子类便自动实现序列化，不需要显示实现Serializable接口
 */
public class BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
