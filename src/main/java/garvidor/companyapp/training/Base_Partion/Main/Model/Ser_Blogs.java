/*
 * A blogs answer, shown on the main screen as plain titles.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

import garvidor.companyapp.training.BaseModel.Ser_Data_List;

public class Ser_Blogs extends Ser_Data_List {
}
