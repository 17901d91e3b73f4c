/*
 * Sorts lists of String[] rows by one column, reading each row's value at the given index either
 * as a number or as text, and can also sort within runs of rows that share a group column. Sort
 * and GroupSort store the upper-cased order in the public Order field, which the private helpers
 * read afterwards, so a helper sorts in whatever direction the last public call set. The numeric
 * and string helpers bubble-sort the passed list in place. For DESC they then return a new
 * reversed list, which leaves the caller's own list in ascending order.
 */
package CustomComponent;

import java.util.ArrayList;

public class Sorter 
{
        public String Order="ASC";
	/**
	 * The type name is matched case-insensitively. INT shares the double path, and an unrecognised
	 * type returns the list untouched.
	 */
	public ArrayList Sort(ArrayList a,int index,String SortOrder,String SortColType)
	{
            Order=SortOrder.toUpperCase();
            String tempstr=SortColType.toUpperCase();
            if(tempstr.compareTo("DOUBLE")==0 || tempstr.compareTo("INT")==0)
            {
                return ApplySortForTypeDouble(a,index);
            }else if(tempstr.compareTo("STRING")==0)
            {
                return ApplySortForTypeString(a,index);
            }else if(tempstr.compareTo("DATE")==0)
            {
                return ApplySortForTypeDate(a,index);
            }
            return a;
	}
        public ArrayList GroupSort(ArrayList a,int GroupIndex,int Index,String SortOrder,String SortColType)
	{
            Order=SortOrder.toUpperCase();
            String tempstr=SortColType.toUpperCase();
            if(tempstr.compareTo("STRING")==0)
            {
                return ApplyGroupSortForTypeString(a,Index,GroupIndex);
            }
            return a;
	}
        private ArrayList ApplySortForTypeDouble(ArrayList a,int index)
        {
        
        // Runs a full pass for every row with no early exit, so n rows cost about n squared
        // comparisons. Swapping only when strictly greater keeps equal rows in their original
        // order. A value that Double.parseDouble rejects throws NumberFormatException, possibly
        // after some swaps have already been made.
        for(int  j = 0;j < a.size();j++)
        {
            for(int  i = 0;i < a.size()-1;i++)
            {
                String[] str1=(String[])a.get(i);
                String[] str2=(String[])a.get(i+1);
                
                double aa=Double.parseDouble(str1[index]);
                double bb=Double.parseDouble(str2[index]);
                
                
                if(aa>bb)
                {
                    String[] temp=str1;
                    
                    str1=str2;
                    str2=temp;
                    
                    a.set(i,str1);
                    a.set(i+1,str2);
                }
            }
        }
        
        if(Order.compareTo("DESC")==0)
        {
            ArrayList DescArray=new ArrayList(a.size());
            int Counter=a.size()-1;
            for(int z=0;z<a.size();z++)
            {
                DescArray.add(a.get(Counter));
                --Counter;
            }
            a=DescArray;
        }
        return a;
    }
        private ArrayList ApplySortForTypeString(ArrayList a,int index)
        {
        
        // Each pass pushes the largest remaining value to the end, so pass j can stop j rows
        // short. String.compareTo orders by character code, which puts every uppercase letter
        // before every lowercase one.
        for(int  j = 0;j < a.size()-1;j++)
        {
            for(int  i = 0;i < (a.size()-1)-j;i++)
            {
                String[] str1=(String[])a.get(i);
                String[] str2=(String[])a.get(i+1);
                
                
                
                String aa=str1[index];
                String bb=str2[index];
                
                
                if(aa.compareTo(bb)>0)
                {
                    String[] temp=str1;
                    
                    str1=str2;
                    str2=temp;
                    
                    a.set(i,str1);
                    a.set(i+1,str2);
                }
            }
        }
        
        if(Order.compareTo("DESC")==0)
        {
            ArrayList DescArray=new ArrayList(a.size());
            int Counter=a.size()-1;
            for(int z=0;z<a.size();z++)
            {
                DescArray.add(a.get(Counter));
                --Counter;
            }
            a=DescArray;
        }
        return a;
    }
        /**
         * Never reads the index column: it returns a new list in reversed current order, whatever
         * Order holds.
         */
        private ArrayList ApplySortForTypeDate(ArrayList a,int index)
        {
            ArrayList DescArray=new ArrayList(a.size());
            int Counter=a.size()-1;
            for(int z=0;z<a.size();z++)
            {
                DescArray.add(a.get(Counter));
                --Counter;
            }
            a=DescArray;
        return a;
    }
        /**
         * Walks consecutive runs whose group column matches after trimming, sorts each run by
         * index with the string helper and appends it to RetArray. A group value that reappears
         * later forms a separate run. For group values A, A, B: rows 0 and 1 are collected; row 2
         * differs, so that run is flushed and init becomes 2; then B is collected and flushed as
         * the last run, and RetArray is returned.
         */
        private ArrayList ApplyGroupSortForTypeString(ArrayList a,int index,int GroupIndex)
        {
            ArrayList TempArray=new ArrayList();
            ArrayList RetArray=new ArrayList();
            boolean ExitLoop=false;
            int init=0;
            for(int ExitCounter=0;ExitCounter<a.size();ExitCounter++)
            {    
                String[] GT=(String[])a.get(init);
                for(int  j = init;j < a.size();j+=0)
                {   
                    String[] GTemp=(String[])a.get(j);
                    if(GT[GroupIndex].trim().compareTo(GTemp[GroupIndex].trim())!=0)
                    {
                        TempArray=ApplySortForTypeString(TempArray,index);
                        for(int k=0;k<TempArray.size();k++)
                        {
                            RetArray.add(TempArray.get(k));
                        }
                        TempArray.clear();
                        init=j;
                        break;
                    }
                    TempArray.add(a.get(j));
                    if(j==a.size()-1)
                    {
                        TempArray=ApplySortForTypeString(TempArray,index);
                        for(int k=0;k<TempArray.size();k++)
                        {
                            RetArray.add(TempArray.get(k));
                        }
                        ExitLoop=true;
                        TempArray.clear();
                        break;
                    }else
                    {
                        ++j;
                    }
                }
                 if(ExitLoop)
                {
                    return RetArray;
                }
            }
            return RetArray;
        }
        /**
         * The backslash prefix makes a punctuation separator such as '|' or '.' literal in the
         * regex, and limit -1 keeps trailing empty fields, so "a|b|" split on '|' gives a, b and
         * an empty string.
         */
        public String[] split(String str, char x) 
        {
            return str.split("\\" + String.valueOf(x), -1);
	}
}
