package garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent;

import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;

/**
 * The training's page in the percent (installment) mode; like Act_Training_Single here.
 */
public class Act_Training_Single_Percent extends Act_Training_Single {
}
