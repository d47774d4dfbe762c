package com.callavex.xiaoshuang.xingming_pd.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.peidui.chmnzr.R;

import org.apache.http.Header;
import org.json.JSONObject;

public class DataSetUpActivity extends BaseActivity implements View.OnClickListener {

    private EditText dateEdit;
    private ImageView okImg;
    Dialog dialog;
    private ImageView cancelImg, confirmImg;
    private DatePicker datePicker;
    private int year, month, day;
    private TextView zodiacText, constellationText;
    private TextView shopText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.data_set_up_layout);

        bindViews();
        bindListeners();

        showDatePickerDialog();
        loadShopInfo();
    }

    private void bindViews() {
        dateEdit = (EditText) findViewById(R.id.dataEdit);
        okImg = (ImageView) findViewById(R.id.okImg);
        zodiacText = (TextView) findViewById(R.id.shengxiaoText);
        constellationText = (TextView) findViewById(R.id.xingzuoText);
        shopText = (TextView) findViewById(R.id.shopText);
    }

    private void bindListeners() {
        okImg.setOnClickListener(this);
        dateEdit.setOnClickListener(this);
        shopText.setOnClickListener(this);
    }

    private void loadShopInfo() {
        AsyncHttpClient client = new AsyncHttpClient();
        // Both the success and the failure callback try to read the shop banner from the response body.
        client.get("http://www.appserver.example/gexing/xingmingpeidui.html", new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        String message = jsonObject.getString("message");
                        String url = jsonObject.getString("skipUrl");
                        if (!message.isEmpty()) {
                            shopText.setVisibility(View.VISIBLE);
                            shopText.setText(message);
                            shopText.setTag(url);
                        } else {
                            shopText.setVisibility(View.GONE);
                            shopText.setText("");
                            shopText.setTag(null);
                        }
                    } catch (Exception e) {
                        shopText.setVisibility(View.GONE);
                        shopText.setText("");
                        shopText.setTag(null);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (responseString != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        String message = jsonObject.getString("message");
                        String url = jsonObject.getString("skipUrl");
                        if (!message.isEmpty()) {
                            shopText.setVisibility(View.VISIBLE);
                            shopText.setText(message);
                            shopText.setTag(url);
                        } else {
                            shopText.setVisibility(View.GONE);
                            shopText.setText("");
                            shopText.setTag(null);
                        }
                    } catch (Exception e) {
                        shopText.setVisibility(View.GONE);
                        shopText.setText("");
                        shopText.setTag(null);
                    }
                }
            }
        });
    }

    private void showDatePickerDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog, null);
        datePicker = (DatePicker) view.findViewById(R.id.datepicker);


        cancelImg = (ImageView) view.findViewById(R.id.xImg);
        confirmImg = (ImageView) view.findViewById(R.id.ok1Img);
        confirmImg.setOnClickListener(this);
        cancelImg.setOnClickListener(this);
        //设置初始日期
        datePicker.init(1993, 1, 3, new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker picker, int year, int m, int dayOfMonth) {
                if (isYearAboveMax(picker)) picker.init(2016, 11, 30, this);
                if (isYearBelowMin(picker)) picker.init(1921, 11, 30, this);
            }

            private boolean isYearAboveMax(DatePicker picker) {
                return picker.getYear() > 2016;
            }

            private boolean isYearBelowMin(DatePicker picker) {
                return picker.getYear() < 1921;
            }
        });
        dialog = new AlertDialog.Builder(this).setView(view).setIcon(
                R.drawable.ic_launcher).setNeutralButton("", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dateEdit.setText(datePicker.getYear()
                        + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth());
                year = datePicker.getYear();
                month = datePicker.getMonth() + 1;
                day = datePicker.getDayOfMonth();
                updateZodiac();
                updateConstellation();
                System.out.println("~~~~~~~~~~~~" + month + day);
            }
        }).setNegativeButton("", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).create();
    }

    void updateConstellation() {
        if ((month == 1 && day > 19) || (month == 2 && day < 19)) {
            constellationText.setText("水瓶座");
        } else if (month == 2 && day > 18 || month == 3 && day < 21) {
            constellationText.setText("双鱼座");
        } else if (month == 3 && day > 20 || month == 4 && day < 20) {
            constellationText.setText("白羊座");
        } else if (month == 4 && day > 19 || month == 5 && day < 21) {
            constellationText.setText("金牛座");
        } else if (month == 5 && day > 20 || month == 6 && day < 22) {
            constellationText.setText("双子座");
        } else if (month == 6 && day > 21 || month == 7 && day < 23) {
            constellationText.setText("巨蟹座");
        } else if (month == 7 && day > 22 || month == 8 && day < 23) {
            constellationText.setText("狮子座");
        } else if (month == 8 && day > 22 || month == 9 && day < 23) {
            constellationText.setText("处女座");
        } else if (month == 9 && day > 22 || month == 10 && day < 24) {
            constellationText.setText("天秤座");
        } else if (month == 10 && day > 23 || month == 11 && day < 23) {
            constellationText.setText("天蝎座");
        } else if (month == 11 && day > 22 || month == 12 && day < 22) {
            constellationText.setText("射手座");
        } else if (month == 12 && day > 21 || month == 1 && day < 20) {
            constellationText.setText("摩羯座");
        }
    }

    void updateZodiac() {
        if (year == 1921 || year == 1933 || year == 1945 || year == 1957 || year == 1969 || year == 1981 || year == 1993 || year == 2005) {
            zodiacText.setText("鸡");
        } else if (year == 1922 || year == 1934 || year == 1946 || year == 1958 || year == 1970 || year == 1982 || year == 1994 || year == 2006) {
            zodiacText.setText("狗");
        } else if (year == 1923 || year == 1935 || year == 1947 || year == 1959 || year == 1971 || year == 1983 || year == 1995 || year == 2007) {
            zodiacText.setText("猪");
        } else if (year == 1924 || year == 1936 || year == 1948 || year == 1960 || year == 1972 || year == 1984 || year == 1996 || year == 2008) {
            zodiacText.setText("鼠");
        } else if (year == 1925 || year == 1937 || year == 1949 || year == 1961 || year == 1973 || year == 1985 || year == 1997 || year == 2009) {
            zodiacText.setText("牛");
        } else if (year == 1926 || year == 1938 || year == 1950 || year == 1962 || year == 1974 || year == 1986 || year == 1998 || year == 2010) {
            zodiacText.setText("虎");
        } else if (year == 1927 || year == 1939 || year == 1951 || year == 1963 || year == 1975 || year == 1987 || year == 1999 || year == 2011) {
            zodiacText.setText("兔");
        } else if (year == 1928 || year == 1940 || year == 1952 || year == 1964 || year == 1976 || year == 1988 || year == 2000 || year == 2012) {
            zodiacText.setText("龙");
        } else if (year == 1929 || year == 1941 || year == 1953 || year == 1965 || year == 1977 || year == 1989 || year == 2001 || year == 2013) {
            zodiacText.setText("蛇");
        } else if (year == 1930 || year == 1942 || year == 1954 || year == 1966 || year == 1978 || year == 1990 || year == 2002 || year == 2014) {
            zodiacText.setText("马");
        } else if (year == 1931 || year == 1943 || year == 1955 || year == 1967 || year == 1979 || year == 1991 || year == 2003 || year == 2015) {
            zodiacText.setText("羊");
        } else if (year == 1932 || year == 1944 || year == 1956 || year == 1968 || year == 1980 || year == 1992 || year == 2004 || year == 2016) {
            zodiacText.setText("猴");
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            //开始使用
            case R.id.okImg:
                if (dateEdit.getText().toString().equals("")) {
                    Toast.makeText(this, "请选择日期", Toast.LENGTH_SHORT).show();
                } else {
                    String shengxiao = zodiacText.getText().toString();
                    String xingzuo = constellationText.getText().toString();
                    SharedPreferences spf = getSharedPreferences("Num", MODE_PRIVATE);
                    SharedPreferences.Editor edt = spf.edit();
                    edt.putString("num", "0");
                    edt.putString("shengxiao", shengxiao);
                    edt.putString("xingzuo", xingzuo);
                    edt.commit();
                    intent.putExtra("shengxiao", shengxiao);
                    intent.putExtra("xingzuo", xingzuo);
                    startActivity(intent.setClass(this, MainActivity.class));
                    finish();
                }
                break;
            //出现选择年月日dialog
            case R.id.dataEdit:

                dialog.show();
                break;
            case R.id.shopText:
                Object url = shopText.getTag();
                if (url != null) {
                    Intent i = new Intent(this, WebActivity.class);
                    i.putExtra("url", url.toString());
                    startActivity(i);
                }
                break;
            //取消生日选择
            case R.id.xImg:
                dialog.cancel();
                break;
            //确定生日选择
            case R.id.ok1Img:
                dateEdit.setText(datePicker.getYear()
                        + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth());
                year = datePicker.getYear();
                month = datePicker.getMonth() + 1;
                day = datePicker.getDayOfMonth();
                updateZodiac();
                updateConstellation();
                dialog.cancel();
                break;
        }

    }

}
