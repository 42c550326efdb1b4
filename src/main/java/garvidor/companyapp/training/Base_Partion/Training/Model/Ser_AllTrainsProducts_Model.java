/*
 * The answer of training/list; all its fields come from Ser_Data_List.
 */
package garvidor.companyapp.training.Base_Partion.Training.Model;

import garvidor.companyapp.training.BaseModel.Ser_Data_List;

public class Ser_AllTrainsProducts_Model extends Ser_Data_List {
}
