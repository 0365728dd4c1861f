/*
 * Three loop visits feed candidate expressions to two checkers. For and while loops pass every
 * primary expression found below the loop to hasExprChild, and do loops pass every expression to
 * hasExprChild2. Both checkers read the name at the head of an expression and add a violation on
 * that node when its text contains .prepareStatement. super.visit keeps the walk going into the
 * loop's children, so inner loops are visited in turn.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTDoStatement;
import net.sourceforge.pmd.ast.ASTExpression;
import net.sourceforge.pmd.ast.ASTForStatement;
import net.sourceforge.pmd.ast.ASTName;
import net.sourceforge.pmd.ast.ASTPrimaryExpression;
import net.sourceforge.pmd.ast.ASTPrimaryPrefix;
import net.sourceforge.pmd.ast.ASTWhileStatement;
import net.sourceforge.pmd.ast.SimpleNode;

/**
 * Reports prepareStatement calls written in the header or body of for, while and do loops.
 */
public class PrepareStmtOutSideLoopRule extends AbstractJavaRule {
  
  public Object visit(ASTForStatement node, Object data) {
    
    // The search covers the loop header and body alike, so conn.prepareStatement(sql) in either
    // place is passed on.
    List firstExprList = node.findChildrenOfType(ASTPrimaryExpression.class);
    if(firstExprList.size()>0){
      for(Iterator it = firstExprList.iterator();it.hasNext();){
        ASTPrimaryExpression exprNode = (ASTPrimaryExpression)it.next();
        hasExprChild(exprNode,data);
        
      }
    }
    
    return super.visit(node, data);
  }
  
  
  public Object visit(ASTWhileStatement node, Object data) {
    
    if(node.containsChildOfType(ASTPrimaryExpression.class)){
      List firstExprList = node
          .findChildrenOfType(ASTPrimaryExpression.class);
      if (firstExprList.size() > 0) {
        for (Iterator it = firstExprList.iterator(); it.hasNext();) {
          ASTPrimaryExpression exprNode = (ASTPrimaryExpression) it
              .next();
          hasExprChild(exprNode,data);
          
        }
      }
    }
    
    
    return super.visit(node, data);
  }
  
  public Object visit(ASTDoStatement node,
      Object data) {
    
    // Do loops are searched for full expressions rather than primary expressions, such as the
    // right side of ps = conn.prepareStatement(sql) or the loop condition.
    List firstExprList = node.findChildrenOfType(ASTExpression.class);
    if(firstExprList.size()>0){
      for(Iterator it = firstExprList.iterator();it.hasNext();){
        ASTExpression exprNode = (ASTExpression)it.next();
        hasExprChild2(exprNode,data);
      }
    }
    
    return super.visit(node, data);
  }
  
  
  private void hasExprChild(ASTPrimaryExpression expr,Object data){
    
    boolean flag = false;
    SimpleNode node = expr;
    List prinames = new ArrayList();
    List lst = node.findChildrenOfType(ASTPrimaryPrefix.class);
    if(lst.size() > 0){
      for(Iterator it = lst.iterator();it.hasNext();){
        ASTPrimaryPrefix primPrefix = (ASTPrimaryPrefix)it.next();
        // only the expression's own prefix; a nested expression is checked on its own
        if(primPrefix.jjtGetParent() != expr){
          continue;
        }
        prinames = primPrefix.findChildrenOfType(ASTName.class);
        if(prinames.size() > 0){
          for(Iterator itt = prinames.iterator();itt.hasNext();){
            ASTName nameis = (ASTName)itt.next();
            if(nameis != null && nameis.getImage() != null){
              // The test needs the leading dot, so conn.prepareStatement matches but an
              // unqualified prepareStatement(sql) does not; the name node itself is reported.
              if(nameis.getImage().contains(".prepareStatement")){
                flag = true;
              }
              else{
                flag = false;
              }
            }
            if(flag){
              addViolation(data,nameis);
            }
          }
          
        }
        
      }
    }
  }
  
  private void hasExprChild2(ASTExpression expr,Object data){
    boolean flag = false;
    SimpleNode node = expr;
    SimpleNode nod = null;
    List lst = node.findChildrenOfType(ASTPrimaryPrefix.class);
    if(lst.size() > 0){
      for(Iterator it = lst.iterator();it.hasNext();){
        ASTPrimaryPrefix primPrefix = (ASTPrimaryPrefix)it.next();
        if(primPrefix != null){
          // only the expression's own prefixes; a nested expression is checked on its own
          if(primPrefix.jjtGetNumChildren() == 0 || primPrefix.getFirstParentOfType(ASTExpression.class) != expr){
            continue;
          }
          // A prefix with no child, such as the keyword this, was skipped above; for the rest, the
          // first child is usually the Name node, whose image holds the dotted call target such as
          // conn.prepareStatement, and that child is what gets reported.
          nod = (SimpleNode)primPrefix.jjtGetChild(0);
        }
        if(nod != null && nod.getImage() != null){
          if(nod.getImage().contains(".prepareStatement")){
            flag = true;
          }
          else{
            flag = false;
          }
        }
        if(flag){
          addViolation(data,nod);
        }
        
      }
    }
  }
  
}
