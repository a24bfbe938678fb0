/*
 * Wraps a single ContractListBean.ContentBean in one content property with a plain getter and
 * setter.
 */
package cn.telroto.lark.bean;

public class ContractSingleBean {

    private ContractListBean.ContentBean content;

    /**
     * Returns the stored reference itself, which is null until setContent is called.
     */
    public ContractListBean.ContentBean getContent() {
        return content;
    }

    public void setContent(ContractListBean.ContentBean content) {
        this.content = content;
    }


}
