package com.vellafen.visiting_card_dairys;

public class Support {
    //this class calculate the distance of two point.
    float distance;

    /**
     * Returns |x1 - x2|, also kept in distance. For example, 3 and 7 give 4.
     */
    public float interval(float x1, float x2)             //function to calculate distance
    {
        if (x1 >= x2)
            distance = x1 - x2;
        else
            distance = x2 - x1;
        return distance;
    }

}
