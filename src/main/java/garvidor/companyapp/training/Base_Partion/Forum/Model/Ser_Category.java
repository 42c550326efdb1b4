/*
 * A categories answer; each inherited item is one category.
 */
package garvidor.companyapp.training.Base_Partion.Forum.Model;

import garvidor.companyapp.training.BaseModel.Ser_Data_List;

public class Ser_Category extends Ser_Data_List {
}
