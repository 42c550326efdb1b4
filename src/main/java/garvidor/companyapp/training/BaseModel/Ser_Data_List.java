package garvidor.companyapp.training.BaseModel;

import java.util.List;

/**
 * A list answer: the items of one section.
 */
public class Ser_Data_List {
    private List<Obj_Data> data;

    public List<Obj_Data> getData() {
        return data;
    }
}
